/*
 * Drives the playback clock as a self-repeating message loop. Code 1 copies position and duration
 * into the time texts and seek bar, and stamps the system clock. When playback stops without a
 * user pause, the loop ends and hands over to 200. Callers restart the loop by removing pending 1
 * before sending a fresh one.
 */
package com.dorrorel.videoplayer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Date;

/**
 * UI handler. 1 refreshes progress, 200 shows the wait layout, 201 hides it and restarts refresh,
 * and 202 shows bufferText.
 */
final class VideoPlayerProgressHandler extends Handler {
    final VideoViewPlayingActivity activity;

    VideoPlayerProgressHandler(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                int currentPosition = this.activity.videoView.getCurrentPosition();
                int duration = this.activity.videoView.getDuration();
                VideoViewPlayingActivity.updateTimeText(this.activity.currentTimeText, currentPosition);
                VideoViewPlayingActivity.updateTimeText(this.activity.totalTimeText, duration);
                // The maximum is set before the progress on every tick, so the position is
                // measured against the current duration.
                this.activity.mediaProgress.setMax(duration);
                this.activity.mediaProgress.setProgress(currentPosition);
                this.activity.currentDate = new Date(System.currentTimeMillis());
                this.activity.systemTimeText.setText(VideoViewPlayingActivity.timeFormat.format(this.activity.currentDate));
                // Re-polls every 200 ms while playing, or while the pause button has set
                // pausedByUser. Otherwise polling stops and the wait layout appears.
                if (this.activity.videoView.isPlaying() || this.activity.pausedByUser) {
                    this.activity.uiHandler.sendEmptyMessageDelayed(1, 200);
                    return;
                }
                // Cancels pending hideHandler message 2 and any queued tick before showing the
                // wait layout. This keeps the overlays as they are and stops the loop from
                // restarting.
                this.activity.hideHandler.removeMessages(2);
                this.activity.uiHandler.removeMessages(1);
                this.activity.uiHandler.sendEmptyMessage(200);
                return;
            case 200:
                this.activity.waitLayout.setVisibility(View.VISIBLE);
                return;
            case 201:
                this.activity.waitLayout.setVisibility(View.GONE);
                // Removing queued 1 before sending a new one keeps a single refresh loop. Without
                // it, each 201 would start an extra parallel loop.
                this.activity.hideHandler.removeMessages(2);
                this.activity.uiHandler.removeMessages(1);
                this.activity.uiHandler.sendEmptyMessage(1);
                return;
            // The buffer listener updates bufferText just before it posts 202.
            case 202:
                this.activity.waitText.setText(this.activity.bufferText);
                return;
            default:
        }
    }
}
