/*
 * Handles the two buttons of a dialog shown by Activity_Advertising. Confirm dismisses the dialog
 * and then loads the ad again; cancel closes the activity.
 */
package com.dorrorel.videoplayer;

import com.dorrorel.dialog.DialogListener;

final class AdvertisingDialogListener implements DialogListener {
    final Activity_Advertising advertising;

    AdvertisingDialogListener(Activity_Advertising advertising) {
        this.advertising = advertising;
    }

    @Override
    public final void onConfirm() {
        Activity_Advertising.dismissDialog(this.advertising);
        this.advertising.loadAd();
    }

    @Override
    public final void onCancel() {
        this.advertising.finish();
    }
}
