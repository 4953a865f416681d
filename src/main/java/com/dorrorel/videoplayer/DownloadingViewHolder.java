/*
 * Caches one downloading row's views and is kept as the row's tag; DownloadingAdapter assigns
 * progressBar on every bind rather than at inflation, alongside its entry in the activity's
 * progressBars map.
 */
package com.dorrorel.videoplayer;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrorel.View.AlmasTextView;

final class DownloadingViewHolder {
    public AlmasTextView titleView;
    public ImageView checkBox;
    public TextView leftTimeView;
    public TextView percentageView;
    public ProgressBar progressBar;
    public LinearLayout taskControlArea;
    public AlmasTextView statusView;
    final DownloadingAdapter adapter;

    DownloadingViewHolder(DownloadingAdapter adapter1) {
        super();
        adapter = adapter1;
    }
}
