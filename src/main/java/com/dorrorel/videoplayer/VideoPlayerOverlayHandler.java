/*
 * Hides player overlays when its messages arrive. Code 2 hides the control and top bars, and every
 * other code hides the operation view.
 */
package com.dorrorel.videoplayer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class VideoPlayerOverlayHandler extends Handler {
    final VideoViewPlayingActivity activity;

    VideoPlayerOverlayHandler(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 2) {
            this.activity.controlBar.setVisibility(View.GONE);
            this.activity.topBar.setVisibility(View.GONE);
        } else {
            this.activity.operationView.setVisibility(View.GONE);
        }
    }
}
