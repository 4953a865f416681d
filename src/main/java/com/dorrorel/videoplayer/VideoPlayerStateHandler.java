/*
 * Runs playback commands on the looper given to its constructor. Code 0 loads activity.url and
 * starts the player, and 300 checks the network before playing. Code -100 shows a one-button error
 * dialog that closes the activity. Code 0 can block this looper's thread on activity.lock until
 * another thread sets PLAYER_IDLE and notifies lock.
 */
package com.dorrorel.videoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dorrorel.dialog.ActionDialog;

final class VideoPlayerStateHandler extends Handler {
    final VideoViewPlayingActivity activity;

    public VideoPlayerStateHandler(VideoViewPlayingActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Waits on lock until the player is idle. After an interrupt, the trace is printed
                // and the video still loads.
                if (this.activity.playerState != PlayerState.PLAYER_IDLE) {
                    synchronized (this.activity.lock) {
                        try {
                            // The state is rechecked after each wake, so a spurious wake or a
                            // notify for another state keeps waiting.
                            while (this.activity.playerState != PlayerState.PLAYER_IDLE) {
                                this.activity.lock.wait();
                            }
                            Log.v("VideoViewPlayingActivity", "wait player status to idle");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                this.activity.videoView.setVideoPath(this.activity.url);
                // A saved position is applied only when positive. With 0 or less, playback starts
                // from the beginning.
                if (this.activity.savedProgress > 0) {
                    this.activity.videoView.seekTo(this.activity.savedProgress);
                    VideoViewPlayingActivity.resetSavedProgress(this.activity);
                }
                this.activity.videoView.showCacheInfo(false);
                this.activity.videoView.start();
                // Setting PLAYER_PREPARING right after start moves away from idle. A following
                // code 0 therefore waits again until idle returns.
                this.activity.playerState = PlayerState.PLAYER_PREPARING;
                return;
            case 300:
                VideoViewPlayingActivity.checkNetworkAndPlay(this.activity);
                return;
            case -100:
                // The dialog's listener finishes the activity from either button. hideCancelButton
                // leaves only the confirm button visible.
                ActionDialog actionDialog = new ActionDialog(this.activity, new VideoPlayerErrorDialogListener(this));
                actionDialog.setHeader("\u0626\u06d5\u0633\u0643\u06d5\u0631\u062a\u0649\u0634");
                actionDialog.setTitleAndBody("\u0628\u0649\u0644\u062f\u0649\u0645", "\u064a\u0627\u0642");
                actionDialog.hideCancelButton();
                actionDialog.setNote("\u064a\u0627\u0646\u0641\u0648\u0646 \u062a\u0648\u0631\u063a\u0627 \u0626\u06c7\u0644\u0627\u0646\u0645\u0649\u063a\u0627\u0646 \u060c\u064a\u0627\u0643\u0649 \u062a\u0648\u0631 \u06be\u0627\u0644\u0649\u062a\u0649 \u0646\u0648\u0631\u0645\u0627\u0644 \u0626\u06d5\u0645\u06d5\u0633 \u060c\u062a\u06d5\u0643\u0634\u06c8\u0631\u06c8\u067e \u0643\u06c6\u0631\u06c8\u06ad!");
                actionDialog.show();
                return;
            default:
                return;
        }
    }
}
