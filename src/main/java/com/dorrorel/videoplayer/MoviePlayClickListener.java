package com.dorrorel.videoplayer;

import android.view.View;

/**
 * Calls onSeriesSelected for position 0 of list type 1 (the parts list); the series play
 * button passes list type 2.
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
