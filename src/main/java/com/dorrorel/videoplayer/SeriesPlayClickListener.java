package com.dorrorel.videoplayer;

import android.view.View;

final class SeriesPlayClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    SeriesPlayClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Same call as the movie play button, but with list type 2 (the episode list).
        this.activity.onSeriesSelected(0, 2);
    }
}
