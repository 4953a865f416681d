package com.dorrorel.videoplayer;

import android.view.View;

/**
 * Switches from the brief tab to the series tab and scrolls to the top.
 */
final class MovieSeriesTabClickListener implements View.OnClickListener {

    MovieSeriesTabClickListener(VideoDetailActivity videoDetailActivity) {
        activity = videoDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        // Each tab is null-checked separately. An indicator is touched only when its view exists.
        if (activity.briefView != null) {
            activity.briefView.setVisibility(8);
            activity.briefIndicator.setVisibility(8);
        }
        if (activity.seriesView != null) {
            activity.seriesView.setVisibility(0);
            activity.seriesIndicator.setVisibility(0);
        }
        // scrollView is used without a null check.
        activity.scrollView.scrollTo(0, 0);
    }

    final VideoDetailActivity activity;
}
