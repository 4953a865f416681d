/*
 * Dialog listener for the update prompt that UpdateHandler shows. Confirming opens the download
 * link through an ACTION_VIEW intent; cancelling does nothing.
 */
package com.dorrorel.videoplayer;

import android.content.Intent;
import android.net.Uri;

import com.dorrorel.dialog.DialogListener;

final class UpdateDownloadCallback
        implements DialogListener
{

    UpdateDownloadCallback(UpdateHandler updatehandler)
    {
        handler = updatehandler;
    }

    @Override
    public final void onConfirm()
    {
        // The link comes from serverVersion's description, where UpdateHandler stores the server's
        // url field.
        Uri uri = Uri.parse(handler.activity.serverVersion.getDescription());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        handler.activity.startActivity(intent);
    }

    @Override
    public final void onCancel()
    {
    }

    final UpdateHandler handler;
}
