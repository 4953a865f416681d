/*
 * Both buttons of the dialog call owner.onBackClick, so cancelling and confirming act the same.
 */
package com.dorrorel.videoplayer;

import com.dorrorel.dialog.DialogListener;

final class ErrorDialogListener implements DialogListener {
    final Activity_Player owner;

    ErrorDialogListener(Activity_Player activity_player) {
        owner = activity_player;
    }

    @Override
    public final void onCancel() {
        owner.onBackClick();
    }

    @Override
    public final void onConfirm() {
        owner.onBackClick();
    }
}
