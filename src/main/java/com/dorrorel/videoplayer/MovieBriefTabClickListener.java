package com.dorrorel.videoplayer;

import android.view.View;

/**
 * Switches from the series tab back to the brief tab. Unlike the show listener, it does not
 * scroll.
 */
final class MovieBriefTabClickListener implements View.OnClickListener {

    MovieBriefTabClickListener(VideoDetailActivity videoDetailActivity) {
        activity = videoDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.seriesView != null) {
            activity.seriesView.setVisibility(8);
            activity.seriesIndicator.setVisibility(8);
        }
        if (activity.briefView != null) {
            activity.briefView.setVisibility(0);
            activity.briefIndicator.setVisibility(0);
        }
    }

    final VideoDetailActivity activity;
}
