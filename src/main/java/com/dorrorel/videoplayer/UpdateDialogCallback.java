package com.dorrorel.videoplayer;

import android.content.Intent;
import android.net.Uri;

import com.dorrorel.dialog.DialogListener;

/**
 * Update dialog actions. Cancel does nothing, and confirm opens the download URL.
 */
final class UpdateDialogCallback
    implements DialogListener {

    UpdateDialogCallback(MainMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        // The URL is read from serverVersion when confirm is clicked, not when the dialog was
        // built.
        Uri uri = Uri.parse(handler.activity.serverVersion.getDescription());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        handler.activity.startActivity(intent);
    }

    final MainMessageHandler handler;
}
