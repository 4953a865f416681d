/*
 * Dialog listener for the cache-clearing prompt on Activity_Sitting. Confirming starts a
 * CacheClearThread, which does the clearing off the UI thread; cancelling does nothing.
 */
package com.dorrorel.videoplayer;

import com.dorrorel.dialog.DialogListener;

final class CacheClearCallback implements DialogListener
{

    CacheClearCallback(Activity_Sitting activity_sitting)
    {
        activity = activity_sitting;
    }

    @Override
    public final void onConfirm()
    {
        CacheClearThread clearThread = new CacheClearThread(this);
        clearThread.start();
    }

    @Override
    public final void onCancel()
    {
    }

    final Activity_Sitting activity;
}
