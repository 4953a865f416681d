/*
 * Dialog listener for AdCountdownHandler. Confirming and cancelling both call onDialogDismissed on
 * the handler's owner, so either button leads to the same outcome.
 */
package com.dorrorel.videoplayer;

import com.dorrorel.dialog.DialogListener;

final class HostDialogCallback
        implements DialogListener
{

    HostDialogCallback(AdCountdownHandler adcountdownhandler)
    {
        host = adcountdownhandler;
    }

    @Override
    public final void onConfirm()
    {
        host.owner.onDialogDismissed();
    }

    @Override
    public final void onCancel()
    {
        host.owner.onDialogDismissed();
    }

    final AdCountdownHandler host;
}
