/*
 * On a media-player error, this broadcasts a warning action, posts codes 5 and then 4 to the UI
 * handler if one is set, and resets the player. It returns true so the error counts as handled.
 */
package com.dorrorel.music;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.util.Log;

class ErrorListener implements OnErrorListener {
	final MusicService service;

	ErrorListener(MusicService service) {
		this.service = service;
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		Log.d("fortest", "err");
		service.notifyChange("com.dorrorel.music.warnuser");
		if (service.uiUpdateHandler != null) {
			service.uiUpdateHandler.sendEmptyMessage(5);
			service.uiUpdateHandler.sendEmptyMessage(4);
		}
		player.reset();
		return true;
	}

}
