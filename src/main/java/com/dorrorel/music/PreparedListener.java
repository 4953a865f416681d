package com.dorrorel.music;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;

class PreparedListener implements OnPreparedListener {
	final MusicPlayService service;

	PreparedListener(MusicPlayService service) {

		this.service = service;
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		service.isPrepared = true;
		player.start();
		service.ShowNotification();
		service.uiUpdateHandler.sendEmptyMessage(4);
	}

}
