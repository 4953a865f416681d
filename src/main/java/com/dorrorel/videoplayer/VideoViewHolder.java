/*
 * Caches the views of one channel_video_item row. VideoListAdapter stores it as the row's tag and
 * looks up every field when the row is inflated. Each bind then sets the poster and the title.
 */
package com.dorrorel.videoplayer;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrorel.View.AlmasTextView;

final class VideoViewHolder {
    RelativeLayout imageArea;
    ImageView posterImage;
    ImageView labelImage;
    TextView rate;
    TextView rateFen;
    AlmasTextView title;
    TextView brief;
    final VideoListAdapter adapter;

    VideoViewHolder(VideoListAdapter videolistadapter) {
        adapter = videolistadapter;
    }
}
