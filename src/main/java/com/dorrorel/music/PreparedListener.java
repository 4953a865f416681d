/*
 * Runs when prepareAsync finishes. It marks the service prepared, starts playback, broadcasts the
 * prepared change, refreshes the notification and posts code 4 to the UI handler if one is set.
 */
package com.dorrorel.music;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;

class PreparedListener implements OnPreparedListener {
	final MusicService service;

	PreparedListener(MusicService service) {

		this.service = service;
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		service.isPrepared = true;
		player.start();
		service.notifyChange(MusicService.ACTION_PREFIX + "preparedchanged");
		service.ShowNotification();
		if (service.uiUpdateHandler != null)
			service.uiUpdateHandler.sendEmptyMessage(4);
	}

}
