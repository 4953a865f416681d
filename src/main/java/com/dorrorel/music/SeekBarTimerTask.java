/*
 * Run once a second by the service's Timer on a background thread, this reports progress to the UI
 * handler while a prepared track is playing. It sends a code-2 message with the current position
 * in arg1 and a Bundle holding the total time, current time and song name.
 */
package com.dorrorel.music;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class SeekBarTimerTask extends TimerTask {
	final MusicService service;

	SeekBarTimerTask(MusicService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			if (MusicService.mPlayer != null && service.uiUpdateHandler != null
					&& service.isPrepared) {
				if (MusicService.mPlayer.isPlaying()) {
					if (-1 != MusicService.mPlayer.getCurrentPosition()) {
						Bundle data = new Bundle();
						data.putInt("totalTime", MusicService.mPlayer.getDuration());
						data.putInt("curTime", MusicService.mPlayer.getCurrentPosition());
						data.putString("songName",
								((MusicItem) service.playingList
										.get(service.playIndex)).getTitle());
						Message msg = new Message();
						msg.setData(data);
						msg.what = 2;
						msg.arg1 = MusicService.mPlayer.getCurrentPosition();
						// Dropping any queued code-2 message leaves only the newest position
						// pending.
						service.uiUpdateHandler.removeMessages(2);
						service.uiUpdateHandler.sendMessage(msg);
					}
				}
			}
		} catch (Exception e) {
			Log.e("fortest", e.toString());
		}

	}
}
