/*
 * Handles playback commands on the looper passed in by the caller. Code 0 waits until the player
 * state is PLAYER_IDLE, then sets the path, seeks to any saved position, starts playback and marks
 * the state PLAYER_PREPARING. Code 300 hands initPlayInfo to the main thread. Any exception
 * finishes the activity.
 */
package com.dorrorel.videoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galnovan.json.Logger;

final class PlayerEventHandler extends Handler {
    final Activity_Player owner;

    /**
     * The looper decides which thread runs the blocking wait in case 0.
     */
    public PlayerEventHandler(Activity_Player activity_player, Looper looper) {
        super(looper);
        owner = activity_player;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            switch (message.what) {
                // Codes other than 0 and 300 are ignored.
                default:
                    return;

                case 0:
                {
                    // Blocks this looper's thread until the player is idle and playLock is
                    // notified. The notifier must run on another thread or this never wakes.
                    if (owner.playState != PlayerState.PLAYER_IDLE) {
                        synchronized (owner.playLock) {
                            try {
                                while (owner.playState != PlayerState.PLAYER_IDLE) {
                                    owner.playLock.wait();
                                }
                                Logger.log("wait player status to idle");
                            } catch (InterruptedException interruptedexception) {
                                interruptedexception.printStackTrace();
                            }
                        }
                    }
                    owner.videoView.setVideoPath(owner.videoSource);
                    // A positive savedPosition is used once and then reset, so a later start
                    // begins from the path's start instead of seeking again.
                    if (owner.savedPosition > 0) {
                        owner.videoView.seekTo(owner.savedPosition);
                        Activity_Player.resetSavedPosition(owner);
                    }
                    owner.videoView.showCacheInfo(false);
                    owner.videoView.start();
                    // PLAYER_PREPARED is set elsewhere, for example by the buffer listener at 100
                    // percent.
                    owner.playState = PlayerState.PLAYER_PREPARING;
                    return;
                }

                case 300:
                    Logger.log("handler 300.....");
                    // initPlayInfo touches the views, so it runs on the main thread.
                    owner.runOnUiThread(() -> Activity_Player.initPlayInfo(owner));
                    return;
            }
        } catch (Exception exception) {
            // A failure in either case closes the player activity.
            owner.finish();
        }
    }
}
