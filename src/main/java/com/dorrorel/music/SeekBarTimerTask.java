package com.dorrorel.music;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class SeekBarTimerTask extends TimerTask {
	final MusicPlayService service;

	SeekBarTimerTask(MusicPlayService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			if (MusicPlayService.mPlayer != null && service.uiUpdateHandler != null
					&& service.isPrepared) {
				if (MusicPlayService.mPlayer.isPlaying()) {
					if (-1 != MusicPlayService.mPlayer.getCurrentPosition()) {
						Bundle message = new Bundle();
						message.putInt("totalTime", MusicPlayService.mPlayer.getDuration());
						message.putInt("curTime", MusicPlayService.mPlayer.getCurrentPosition());
						message.putString("songName",
								((MusicItem) service.playingList
										.get(service.playIndex)).getTitle());
						Message msg = new Message();
						msg.setData(message);
						msg.what = 2;
						msg.arg1 = MusicPlayService.mPlayer.getCurrentPosition();
						// Removing queued what=2 messages keeps at most one progress update
						// waiting.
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
