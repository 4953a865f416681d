package com.dorrorel.music;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.util.Log;

class ErrorListener implements OnErrorListener {
	final MusicPlayService service;

	ErrorListener(MusicPlayService service) {
		this.service = service;
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		Log.d("fortest", "err");
		service.uiUpdateHandler.sendEmptyMessage(5);
		service.uiUpdateHandler.sendEmptyMessage(4);
		player.reset();
		return true;
	}

}
