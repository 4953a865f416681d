/*
 * Maps touch gestures on the player. A double tap flips the scaling mode between 1 and 2. A
 * vertical drag that starts near the right edge changes brightness, and one near the left edge
 * changes volume.
 */
package com.dorrorel.videoplayer;

import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class VideoPlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    final VideoViewPlayingActivity activity;

    VideoPlayerGestureListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        // Any mode other than 1, including an initial 0, becomes 1.
        if (this.activity.displayMode == 1) {
            this.activity.displayMode = 2;
        } else {
            this.activity.displayMode = 1;
        }
        if (this.activity.videoView != null) {
            this.activity.videoView.setVideoScalingMode(this.activity.displayMode);
        }
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // x and y are where the drag began, while rawY is the current position, so the delta
        // covers the whole drag.
        float x = e1.getX();
        float y = e1.getY();
        int rawY = (int) e2.getRawY();
        Display defaultDisplay = this.activity.getWindowManager().getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        int height = defaultDisplay.getHeight();

        // On a screen 1080 wide, brightness needs x above 864 and volume needs x below 216. The
        // middle does nothing.
        if (x > ((double) width) * 4.0D / 5.0D) {
            // The slide amount is the upward drag as a fraction of height. Starting at 900 and now
            // at 450 on an 1800-tall screen gives 0.25.
            VideoViewPlayingActivity.onBrightnessSlide(this.activity, (y - rawY) / height);
        } else if (x < ((double) width) / 5.0D) {
            VideoViewPlayingActivity.onVolumeSlide(this.activity, (y - rawY) / height);
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}
