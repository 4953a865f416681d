/*
 * Updates the player UI from messages. Code 1 is a loop that re-posts itself: for live streams it
 * refreshes only the clock, every second. For other types it updates times and progress every 200
 * ms until playback stalls without a user pause, and then shows the wait layout. Code 201 hides
 * the wait layout and restarts the loop, 202 shows bufferText, and 1000 only logs.
 */
package com.dorrorel.videoplayer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galnovan.json.Logger;

import java.util.Date;

final class UiHandler extends Handler {
    final Activity_Player owner;

    UiHandler(Activity_Player activity_player) {
        owner = activity_player;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;

            case 1:
                if (owner.playerType == PlayerType.PLAYER_LIVE) {
                    owner.progressTime = new Date(System.currentTimeMillis());
                    owner.topBar.setTimeText(Activity_Player.timeFormat.format(owner.progressTime));
                    owner.uiHandler.sendEmptyMessageDelayed(1, 1000L);
                    return;
                }
                int position = owner.videoView.getCurrentPosition();
                int duration = owner.videoView.getDuration();
                owner.bottomBar.setCurrentTime(Activity_Player.formatTime(position));
                owner.bottomBar.setTotalTime(Activity_Player.formatTime(duration));
                // The maximum is set before the progress, so the position stays within the bar's
                // range.
                owner.bottomBar.setMax(duration);
                owner.bottomBar.setProgress(position);
                owner.progressTime = new Date(System.currentTimeMillis());
                owner.topBar.setTimeText(Activity_Player.timeFormat.format(owner.progressTime));
                // Playback that stopped without a user pause is treated as buffering: the loop
                // ends and only message 201 restarts it.
                if (!owner.videoView.isPlaying() && !owner.pausedByUser) {
                    // Pending hide message 2 is cancelled, so the bars stay visible while waiting.
                    owner.hideHandler.removeMessages(2);
                    owner.uiHandler.removeMessages(1);
                    owner.uiHandler.sendEmptyMessage(200);
                    return;
                } else {
                    owner.uiHandler.sendEmptyMessageDelayed(1, 200L);
                    return;
                }

            case 200:
                owner.waitLayout.setVisibility(View.VISIBLE);
                return;

            case 201:
                owner.waitLayout.setVisibility(View.GONE);
                owner.hideHandler.removeMessages(2);
                owner.uiHandler.removeMessages(1);
                owner.uiHandler.sendEmptyMessage(1);
                return;

            case 202:
                owner.cacheInfoView.setText(owner.bufferText);
                return;

            case 1000:
                Logger.log("handler 1000....");
                return;
        }
    }
}
