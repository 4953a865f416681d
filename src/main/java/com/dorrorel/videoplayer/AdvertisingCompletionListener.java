package com.dorrorel.videoplayer;

import com.baidu.cyberplayer.core.BVideoView;
import com.galnovan.json.Logger;

final class AdvertisingCompletionListener implements BVideoView.OnCompletionListener {
    final Activity_Advertising advertising;

    AdvertisingCompletionListener(Activity_Advertising advertising) {
        this.advertising = advertising;
    }

    @Override
    public final void onCompletion() {
        Logger.log("onCompletion  Adevr");
        // Applies only when adInfo.finished is false and back was not pressed. adInfo must be set
        // before playback completes.
        if (!this.advertising.adInfo.finished && !this.advertising.isBackPressed) {
            this.advertising.timerHandler.removeMessages(1);
            this.advertising.videoSource = this.advertising.adInfo.targetUrl;
            this.advertising.timerHandler.sendEmptyMessage(2);
        }
    }
}
