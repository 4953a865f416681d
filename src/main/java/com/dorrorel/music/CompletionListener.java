package com.dorrorel.music;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

class CompletionListener implements OnCompletionListener {
	final MusicPlayService service;

	CompletionListener(MusicPlayService service) {
		this.service = service;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		if (MusicPlayService.playMode.equals("all")) {
			service.playNext();
		} else if (MusicPlayService.playMode.equals("one")) {
			service.playMusic(service.playIndex);
		}
	}
}
