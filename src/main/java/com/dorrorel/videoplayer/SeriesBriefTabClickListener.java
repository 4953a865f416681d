/*
 * Shows the brief view and hides the series view, each together with its indicator. This is the
 * mirror of SeriesTabClickListener.
 */
package com.dorrorel.videoplayer;

import android.view.View;

final class SeriesBriefTabClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    SeriesBriefTabClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only the views are null-checked. Each indicator is touched only when its own view is
        // non-null.
        if ((this.activity.seriesView != null)) {
            this.activity.seriesView.setVisibility(View.GONE);
            this.activity.seriesIndicator.setVisibility(View.GONE);
        }
        if ((this.activity.briefView != null)) {
            this.activity.briefView.setVisibility(View.VISIBLE);
            this.activity.briefIndicator.setVisibility(View.VISIBLE);
        }
    }
}
