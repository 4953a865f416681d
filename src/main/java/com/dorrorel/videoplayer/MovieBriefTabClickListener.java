/*
 * Switches VideoDetailActivity to its brief tab by hiding the series content and its indicator and
 * showing the brief ones.
 */
package com.dorrorel.videoplayer;

import android.view.View;

final class MovieBriefTabClickListener implements View.OnClickListener {

    MovieBriefTabClickListener(VideoDetailActivity videoDetailActivity) {
        activity = videoDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        // Each pair is checked on its own, so a missing series view does not stop the brief tab
        // from showing; each indicator is used whenever its view exists.
        if (activity.seriesView != null) {
            activity.seriesView.setVisibility(View.GONE);
            activity.seriesIndicator.setVisibility(View.GONE);
        }
        if (activity.briefView != null) {
            activity.briefView.setVisibility(View.VISIBLE);
            activity.briefIndicator.setVisibility(View.VISIBLE);
        }
    }

    final VideoDetailActivity activity;
}
