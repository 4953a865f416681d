/*
 * Handles result messages for VideoDetailActivity, of the kind DetailResponseCallback builds. Code
 * 100 passes the message's text to bindDetail, and any other code shows the refresh view.
 */
package com.dorrorel.videoplayer;

import android.os.Handler;
import android.os.Message;

import com.galnovan.json.Logger;

final class DetailHandler extends Handler {

    DetailHandler(VideoDetailActivity videoDetailActivity) {
        super();
        activity = videoDetailActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            // Only 100 counts as success; -100 and any other what value go to showRefresh.
            if (message.what == 100) {
                activity.bindDetail(message.obj.toString());
            } else {
                activity.showRefresh();
            }
        } catch (Exception exception) {
            // A bad body that makes bindDetail throw ends in the refresh view as well.
            Logger.log((new StringBuilder("mhandler error:"))
                    .append(exception).toString());
            activity.showRefresh();
        }
    }

    final VideoDetailActivity activity;
}
