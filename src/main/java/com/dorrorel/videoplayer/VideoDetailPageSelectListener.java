package com.dorrorel.videoplayer;

import android.view.View;

import com.viewpagerindicator.TabPageIndicator;

public final class VideoDetailPageSelectListener implements com.viewpagerindicator.OnTabSelectedListener {
    final VideoDetailActivity activity;

    public VideoDetailPageSelectListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabPageIndicator indicator, int page) {
        // each page holds 60 episodes
        activity.pageStart = page * 60 + 1;
        // pageEnd is the page's last episode. Page 0 gives 1 and 60; page 2 gives 121 and 180.
        activity.pageEnd = activity.pageStart + 59;
        activity.episodePage = page;
        if (activity.seriesView != null) {
            // Episodes load only when the series view exists. Otherwise only the range and
            // episodePage are stored.
            activity.seriesView.setProgressVisibility(View.VISIBLE);
            activity.loadEpisodes();
        }
    }
}
