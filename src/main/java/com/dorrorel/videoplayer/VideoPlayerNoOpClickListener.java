/*
 * onClick does nothing, so setting this listener makes a view clickable with no effect.
 */
package com.dorrorel.videoplayer;

import android.view.View;

final class VideoPlayerNoOpClickListener implements View.OnClickListener {
    final VideoViewPlayingActivity activity;

    VideoPlayerNoOpClickListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    }
}
