/*
 * Finishes the video detail activity on any click of the view it is attached to.
 */
package com.dorrorel.videoplayer;

import android.view.View;

final class SeriesBackClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    SeriesBackClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
