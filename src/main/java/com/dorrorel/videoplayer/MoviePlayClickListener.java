package com.dorrorel.videoplayer;

import android.view.View;

/**
 * Calls onSeriesSelected with 0 and 1. The tab-two button passes 0 and 2.
 */
final class MoviePlayClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    MoviePlayClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onSeriesSelected(0, 1);
    }
}
