/*
 * Click handler that opens SouSuoActivity's keyboard helper through onAction, but only when the
 * helper exists and is not already showing.
 */
package com.dorrorel.videoplayer;

import android.view.View;

final class SearchToggleListener
        implements android.view.View.OnClickListener {

    SearchToggleListener(SouSuoActivity searchActivity) {
        activity = searchActivity;
    }

    public final void onClick(View view) {
        if (activity.keyboardHelper != null
                && !activity.keyboardHelper.isShowing()) {
            activity.keyboardHelper.onAction();
        }
    }

    final SouSuoActivity activity;
}
