/*
 * Passes media-player buffering progress to the service, which stores and broadcasts the
 * percentage. Once a track is prepared, it also posts a code-1 message to the UI handler with the
 * buffered and total length.
 */
package com.dorrorel.music;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.os.Message;

class BufferingUpdateListener implements OnBufferingUpdateListener {
	final MusicService service;

	BufferingUpdateListener(MusicService service) {
		this.service = service;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer player, int percent) {
		service.cacheChanged(percent);
		try {
			if (service.uiUpdateHandler != null & service.isPrepared) {
				Message message = new Message();
				message.what = 1;
				// Buffered length in ms is computed by multiplying before dividing: a duration of
				// 200000 and percent 40 give 80000, while dividing first would give 0.
				message.arg1 = player.getDuration() * percent / 100;
				message.arg2 = player.getDuration();
				// Dropping any queued code-1 message leaves only the newest progress pending.
				service.uiUpdateHandler.removeMessages(1);
				service.uiUpdateHandler.sendMessage(message);

			}
		} catch (Exception e) {
		}
	}
}
