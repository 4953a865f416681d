/*
 * Reacts to a playback error in the ad player the same way completion does. It switches
 * videoSource to the ad's target URL and posts message 2 to the activity's timerHandler.
 */
package com.dorrorel.videoplayer;

import com.baidu.cyberplayer.core.BVideoView;
import com.galnovan.json.Logger;

final class AdvertisingErrorListener implements BVideoView.OnErrorListener {
    final Activity_Advertising advertising;

    AdvertisingErrorListener(Activity_Advertising advertising) {
        this.advertising = advertising;
    }

    @Override
    public final boolean onError(int what, int extra) {
        Logger.log("onError  Adevr");
        // Here a null adInfo is checked before use. Every branch returns false.
        if (this.advertising.adInfo != null) {
            if (!this.advertising.adInfo.finished && !this.advertising.isBackPressed) {
                // Pending message 1 is dropped first, so it cannot fire after message 2 has been
                // queued.
                this.advertising.timerHandler.removeMessages(1);
                this.advertising.videoSource = this.advertising.adInfo.targetUrl;
                this.advertising.timerHandler.sendEmptyMessage(2);
                return false;
            }
            return false;
        }
        return false;
    }
}
