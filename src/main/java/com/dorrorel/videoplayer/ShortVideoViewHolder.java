/*
 * Caches the views of one channel_short_video_item row. VideoListAdapter stores it as the row's
 * tag so a recycled row skips the findViewById lookups. getView sets only the poster and the title
 * on each bind.
 */
package com.dorrorel.videoplayer;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorrorel.View.AlmasTextView;

final class ShortVideoViewHolder {
    RelativeLayout imageArea;
    ImageView posterImage;
    ImageView labelImage;
    AlmasTextView duration;
    AlmasTextView hot;
    AlmasTextView title;
    final VideoListAdapter adapter;

    ShortVideoViewHolder(VideoListAdapter videolistadapter) {
        adapter = videolistadapter;
    }
}
