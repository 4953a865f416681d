/*
 * Counterpart of the brief tab handler. It hides the brief content and indicator, shows the series
 * ones, and scrolls the detail page back to the top.
 */
package com.dorrorel.videoplayer;

import android.view.View;

final class MovieSeriesTabClickListener implements View.OnClickListener {

    MovieSeriesTabClickListener(VideoDetailActivity videoDetailActivity) {
        activity = videoDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.briefView != null) {
            activity.briefView.setVisibility(View.GONE);
            activity.briefIndicator.setVisibility(View.GONE);
        }
        if (activity.seriesView != null) {
            activity.seriesView.setVisibility(View.VISIBLE);
            activity.seriesIndicator.setVisibility(View.VISIBLE);
        }
        // Runs even when seriesView is null, so scrollView must exist; it puts the newly shown tab
        // at the top of the page.
        activity.scrollView.scrollTo(0, 0);
    }

    final VideoDetailActivity activity;
}
