/*
 * Implements the shared dialog callback so that the player screen closes whichever button is
 * pressed, with no other state.
 */
package com.dorrorel.videoplayer;

import com.dorrorel.dialog.DialogListener;

/**
 * Both dialog buttons finish the player activity.
 */
final class NoNetworkDialogListener implements DialogListener {
    final VideoViewPlayingActivity activity;

    /**
     * The activity must be non-null, because both callbacks call it without a check.
     */
    NoNetworkDialogListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        this.activity.finish();
    }

    @Override
    public final void onCancel() {
        this.activity.finish();
    }
}
