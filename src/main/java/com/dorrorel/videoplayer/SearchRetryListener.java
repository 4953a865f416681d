/*
 * Click handler that passes each click to SouSuoActivity.onAction.
 */
package com.dorrorel.videoplayer;

import android.view.View;

final class SearchRetryListener
    implements android.view.View.OnClickListener {

    SearchRetryListener(SouSuoActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onAction();
    }

    final SouSuoActivity activity;
}
