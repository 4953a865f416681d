/*
 * Handles the request results on the detail activity's loadHandler. For what 100 it parses the
 * response text into an episode page, stores it in episodeList and redraws the series view. The
 * redraw uses a new page selector and the current episodePage. Any other code only hides the
 * progress indicator.
 */
package com.dorrorel.videoplayer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galnovan.json.Logger;
import com.galnovan.json.EpisodePageParser;

final class VideoDetailParseHandler extends Handler {
    final VideoDetailActivity activity;

    VideoDetailParseHandler(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Any exception, such as a null seriesView or message.obj, is only logged, leaving the
        // screen as it was.
        try {
            // The loading indicator is hidden for every message, failures (-100) included, before
            // any parsing.
            this.activity.seriesView.setProgressVisibility(View.GONE);
            if (message.what == 100) {
                EpisodePageParser parser = new EpisodePageParser(
                        message.obj.toString());
                // A null parse result keeps the previous episodeList and view and only logs.
                if (parser.getInfo() != null) {
                    this.activity.episodeList = parser.getInfo();
                    this.activity.seriesView.showSeries(this.activity,
                            this.activity.episodeList,
                            new VideoDetailPageSelectListener(this.activity),
                            this.activity.episodePage);
                    // The activity is registered as the selection listener with list type 2, the
                    // episode list.
                    this.activity.seriesView.setSeriesSelectedListener(this.activity, 2);
                } else {
                    Logger.log("解析错误");
                }
            }
        } catch (Exception e) {
            Logger.log("mhandler error:" + e);
        }
    }
}
