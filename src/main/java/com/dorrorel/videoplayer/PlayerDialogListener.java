package com.dorrorel.videoplayer;

import com.dorrorel.dialog.DialogListener;

/**
 * Both dialog buttons exit the player; this dialog never leads back to playback.
 */
final class PlayerDialogListener implements DialogListener {
    final Activity_Player owner;

    PlayerDialogListener(Activity_Player activity_player) {
        owner = activity_player;
    }

    @Override
    public final void onCancel() {
        owner.exitPlayer();
    }

    @Override
    public final void onConfirm() {
        owner.exitPlayer();
    }
}
