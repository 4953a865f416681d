/*
 * Closes the search screen after emptying its results and dropping the adapter. The list is told
 * its data changed before the references are cleared.
 */
package com.dorrorel.videoplayer;

import android.view.View;

final class SearchCloseListener
        implements android.view.View.OnClickListener {

    SearchCloseListener(SouSuoActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (activity.results != null) {
                activity.results.clear();
                if (activity.resultAdapter != null) {
                    activity.resultAdapter.notifyDataSetChanged();
                }
                activity.resultAdapter = null;
                activity.results = null;
            }
            // Finish also runs when results is already null. An exception during the cleanup is
            // swallowed, and the activity then stays open.
            activity.finish();
        } catch (Exception exception) {
        }
    }

    final SouSuoActivity activity;
}
