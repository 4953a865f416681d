package com.dorrorel.videoplayer;

import android.view.View;

final class SeriesPlayClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    SeriesPlayClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Same call as the first button, but with 2 as the second argument.
        this.activity.onSeriesSelected(0, 2);
    }
}
