/*
 * Cycles the video scaling on each click. Its state lives in scaleToggle, which is separate from
 * the displayMode used by the double-tap gesture.
 */
package com.dorrorel.videoplayer;

import android.view.View;

final class VideoPlayerScaleToggleListener implements View.OnClickListener {
    final VideoViewPlayingActivity activity;

    VideoPlayerScaleToggleListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // scaleToggle only alternates between 0 and 1, toggling scaling modes 1 and 2.
        if (this.activity.scaleToggle == 0) {
            this.activity.videoView.setVideoScalingMode(1);
            this.activity.scaleToggle = 1;
            return;
        }
        // State 1 returns to 0 and applies mode 2, so clicks alternate modes 1, 2, 1.
        this.activity.scaleToggle = 0;
        this.activity.videoView.setVideoScalingMode(2);
    }
}
