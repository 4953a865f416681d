package com.dorrorel.videoplayer;

import com.dorrorel.dialog.DialogListener;

final class VideoPlayerExitListener implements DialogListener {
    final VideoViewPlayingActivity activity;

    VideoPlayerExitListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // Confirm only stops playback through the static method. Only cancel finishes the
        // activity.
        VideoViewPlayingActivity.stopPlayback();
    }

    @Override
    public final void onCancel() {
        this.activity.finish();
    }
}
