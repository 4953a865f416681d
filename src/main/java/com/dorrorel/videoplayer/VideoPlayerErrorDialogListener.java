/*
 * Closes the player activity from the error dialog, reaching it through the owning state handler.
 * Either button finishes it.
 */
package com.dorrorel.videoplayer;

import com.dorrorel.dialog.DialogListener;

final class VideoPlayerErrorDialogListener implements DialogListener {
    final VideoPlayerStateHandler handler;

    VideoPlayerErrorDialogListener(VideoPlayerStateHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onConfirm() {
        this.handler.activity.finish();
    }

    @Override
    public final void onCancel() {
        this.handler.activity.finish();
    }
}
