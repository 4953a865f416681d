/*
 * Closes the advertising activity whichever button of its dialog is pressed, since confirm and
 * cancel both call finish.
 */
package com.dorrorel.videoplayer;

import com.dorrorel.dialog.DialogListener;

final class AdvertisingExitListener implements DialogListener {
    final Activity_Advertising advertising;

    AdvertisingExitListener(Activity_Advertising advertising) {
        this.advertising = advertising;
    }

    @Override
    public final void onConfirm() {
        this.advertising.finish();
    }

    @Override
    public final void onCancel() {
        this.advertising.finish();
    }
}
