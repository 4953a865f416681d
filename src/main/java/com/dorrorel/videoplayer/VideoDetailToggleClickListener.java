/*
 * Retries the detail load. It hides the refresh layout, shows the wait layout and, depending on
 * isMovie, requests the movie or the series for currentTvId.
 */
package com.dorrorel.videoplayer;

import android.view.View;

final class VideoDetailToggleClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    VideoDetailToggleClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.refreshLayout.setVisibility(View.GONE);
        this.activity.waitLayout.setVisibility(View.VISIBLE);
        if (this.activity.isMovie) {
            this.activity.requestMovie();
        } else {
            this.activity.requestSeries(this.activity.currentTvId);
        }
    }
}
