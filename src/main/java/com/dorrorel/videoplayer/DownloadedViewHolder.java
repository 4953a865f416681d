/*
 * Caches one finished-download row's views and is kept as the row's tag, so DownloadedAdapter can
 * rebind recycled rows without new findViewById lookups.
 */
package com.dorrorel.videoplayer;

import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.View.AlmasTextView;

final class DownloadedViewHolder {
    public AlmasTextView titleView;
    public TextView sizeView;
    public ImageView checkBox;
    public ImageView playButton;
    final DownloadedAdapter adapter;

    DownloadedViewHolder(DownloadedAdapter adapter1) {
        super();
        adapter = adapter1;
    }
}
