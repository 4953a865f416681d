/*
 * When the dialog over the player is dismissed, this calls clearPausedByUser and then resumes the
 * video view.
 */
package com.dorrorel.videoplayer;

import android.content.DialogInterface;

final class PlayerDismissListener implements DialogInterface.OnDismissListener {
    final Activity_Player owner;

    PlayerDismissListener(Activity_Player activity_player) {
        owner = activity_player;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Activity_Player.clearPausedByUser(owner);
        owner.videoView.resume();
    }
}
