/*
 * When a season tab is chosen, shows the wait layout, resets episode paging to the first
 * 60-episode range and requests the series data for that season.
 */
package com.dorrorel.videoplayer;

import com.dorrorel.videoplayer.model.Pair;
import com.viewpagerindicator.TabPageIndicator;

public final class SeasonTabSelectListener implements com.viewpagerindicator.OnTabSelectedListener {
    final VideoDetailActivity activity;

    public SeasonTabSelectListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabPageIndicator indicator, int position) {
        activity.seasonIndicator.setCurrentItem(position);
        activity.setContentView(R.layout.wait_layout);
        activity.seasonIndex = position;
        // A new season's episodes start again at its first range.
        activity.pageStart = 1;
        activity.pageEnd = 60;
        activity.episodePage = 0;
        // position indexes the season list directly, so tab order and season order must match. The
        // request uses the key of the chosen Pair.
        activity.requestSeries(((Pair) activity.seriesDetail.getSeasons().get(position)).getKey());
    }
}
