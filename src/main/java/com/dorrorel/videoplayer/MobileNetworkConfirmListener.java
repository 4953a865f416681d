package com.dorrorel.videoplayer;

import com.dorrorel.dialog.DialogListener;

final class MobileNetworkConfirmListener implements DialogListener {
    final VideoViewPlayingActivity activity;

    MobileNetworkConfirmListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // Confirm only closes the dialog (the static method does nothing). Only cancel finishes
        // the activity.
        VideoViewPlayingActivity.onMobileNetworkConfirmed();
    }

    @Override
    public final void onCancel() {
        this.activity.finish();
    }
}
