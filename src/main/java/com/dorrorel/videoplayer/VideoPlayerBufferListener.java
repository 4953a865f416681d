/*
 * Reports buffering progress. Each cache percentage is logged, formatted into bufferText and
 * announced with message 202 to uiHandler. In VideoPlayerProgressHandler, that code copies
 * bufferText into waitText.
 */
package com.dorrorel.videoplayer;

import android.util.Log;

import com.baidu.cyberplayer.core.BVideoView;

final class VideoPlayerBufferListener implements BVideoView.OnPlayingBufferCacheListener {
    final VideoViewPlayingActivity activity;

    VideoPlayerBufferListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlayingBufferCache(int cache) {
         Log.e("Player", cache+"");
        // bufferText is written before the message is posted, so the handler reads the new
        // percentage.
        this.activity.bufferText = "\u0633\u06d5\u0644 \u0633\u0627\u0642\u0644\u0627\u06ad\u060c\u062a\u06d5\u064a\u064a\u0627\u0631\u0644\u0649\u0646\u0649\u06cb\u0627\u062a\u0649\u062f\u06c7 "+cache+"%... \n www.player.example     ";
        this.activity.uiHandler.sendEmptyMessage(202);
    }
}
