/*
 * Back button handler for VideoDetailActivity; a click finishes that activity.
 */
package com.dorrorel.videoplayer;

import android.view.View;

final class MovieBackClickListener implements View.OnClickListener {

    MovieBackClickListener(VideoDetailActivity videoDetailActivity) {
        activity = videoDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    final VideoDetailActivity activity;
}
