package com.dorrorel.music;

import android.os.Binder;

/**
 * Gives clients in the same process the service object itself through getService.
 */
public class LocalBinder extends Binder {
	final MusicPlayService service;

	public LocalBinder(MusicPlayService musicPlayService) {
		this.service = musicPlayService;
	}

	MusicPlayService getService() {
		return service;
	}
}
