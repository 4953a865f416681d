/*
 * Click handler that only calls SouSuoActivity.showLoading; any reload work happens there.
 */
package com.dorrorel.videoplayer;

import android.view.View;

final class SearchReloadListener
    implements android.view.View.OnClickListener {

    SearchReloadListener(SouSuoActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.showLoading();
    }

    final SouSuoActivity activity;
}
