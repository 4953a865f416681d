/*
 * Applies the vertical volume bar when the user lets go. The bar's progress, clamped to
 * 0..maxVolume, becomes the music stream volume, and hide message 3 is scheduled for 10 seconds
 * later. Starting a new drag cancels that message, so the bar stays visible while in use.
 */
package com.dorrorel.videoplayer;

import android.media.AudioManager;

import com.dorrorel.video.view.SeekBarListener;
import com.dorrorel.video.view.VerticalSeekBar;

final class VolumeSeekBarListener implements SeekBarListener {
    final Activity_Player owner;

    VolumeSeekBarListener(Activity_Player activity_player) {
        owner = activity_player;
    }

    @Override
    public final void onSeekEnd(VerticalSeekBar bar) {
        // Saves the current music volume before changing it.
        owner.savedVolume = owner.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int volume = bar.getProgress();
        // Example: progress 20 with maxVolume 15 sets volume 15, and a negative progress sets 0.
        if (volume > owner.maxVolume) {
            volume = owner.maxVolume;
        } else if (volume < 0) {
            volume = 0;
        }
        // FLAG_REMOVE_SOUND_AND_VIBRATE keeps the volume change from playing a sound or vibrating.
        owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        owner.hideHandler.sendEmptyMessageDelayed(3, 10000L);
    }

    @Override
    public final void onSeekStart() {
        // Cancelling the pending message 3 keeps the bar from hiding during a drag.
        owner.hideHandler.removeMessages(3);
    }
}
