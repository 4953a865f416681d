package com.dorrorel.music;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

class CompletionListener implements OnCompletionListener {
	final MusicService service;

	CompletionListener(MusicService service) {
		this.service = service;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		if (MusicService.playMode.equals("all")) {
			service.playNext();
		} else if (MusicService.playMode.equals("one")) {
			service.playMusic(service.playIndex);
		}
	}
}
