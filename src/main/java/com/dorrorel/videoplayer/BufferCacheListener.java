/*
 * Turns the player's buffer-progress callbacks into UI messages for Activity_Player. Each percent
 * value is formatted into bufferText and message 202 is posted so uiHandler shows it. At 100
 * percent the wait view is hidden (201), the state becomes prepared and the progress loop is
 * restarted.
 */
package com.dorrorel.videoplayer;

import com.baidu.cyberplayer.core.BVideoView.OnPlayingBufferCacheListener;

final class BufferCacheListener implements OnPlayingBufferCacheListener {
    final Activity_Player owner;

    BufferCacheListener(Activity_Player activity_player) {
        owner = activity_player;
    }

    @Override
    public final void onPlayingBufferCache(int percent) {
        owner.bufferText = (new StringBuilder("\u0633\u06d5\u0644 \u0633\u0627\u0642\u0644\u0627\u06ad\u060c\u062a\u06d5\u064a\u064a\u0627\u0631\u0644\u0649\u0646\u0649\u06cb\u0627\u062a\u0649\u062f\u06c7 ")).append(percent).append(" %").toString();
        owner.uiHandler.sendEmptyMessage(202);
        if (percent == 100) {
            owner.uiHandler.sendEmptyMessage(201);
            owner.playState = PlayerState.PLAYER_PREPARED;
            // Drops any pending message 1 before sending a new one, so only one self-repeating
            // progress loop runs.
            owner.uiHandler.removeMessages(1);
            owner.uiHandler.sendEmptyMessage(1);
        }
    }
}
