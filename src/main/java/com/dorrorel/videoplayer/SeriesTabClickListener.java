/*
 * Switches the detail screen to the series view, hiding the brief view and its indicator. It uses
 * the same per-view null checks as the brief tab listener.
 */
package com.dorrorel.videoplayer;

import android.view.View;

final class SeriesTabClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    SeriesTabClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if ((activity.briefView != null)) {
            activity.briefView.setVisibility(View.GONE);
            activity.briefIndicator.setVisibility(View.GONE);
        }
        if ((activity.seriesView != null)) {
            activity.seriesView.setVisibility(View.VISIBLE);
            activity.seriesIndicator.setVisibility(View.VISIBLE);
        }
        // A zero scroll offset leaves the scroll position unchanged.
        activity.scrollView.scrollBy(0, 0);
    }
}
