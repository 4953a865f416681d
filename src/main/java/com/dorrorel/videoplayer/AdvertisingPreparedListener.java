/*
 * Logs when the ad video is prepared and posts message 501 to the activity's timerHandler, which
 * handles whatever follows.
 */
package com.dorrorel.videoplayer;

import com.baidu.cyberplayer.core.BVideoView;
import com.galnovan.json.Logger;

final class AdvertisingPreparedListener implements BVideoView.OnPreparedListener {
    final Activity_Advertising advertising;

    AdvertisingPreparedListener(Activity_Advertising advertising) {
        this.advertising = advertising;
    }

    @Override
    public final void onPrepared() {
        Logger.log("onPrepared  Adevr");
        this.advertising.timerHandler.sendEmptyMessage(501);
    }
}
