/*
 * When a track finishes, this plays the next track if the static play mode is "all", replays the
 * same index if it is "one", and otherwise does nothing.
 */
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
			int index = service.playIndex;
			service.playIndex = -1; // playMusic ignores the index it is already on
			service.playMusic(index);
		}
	}
}
