/*
 * Handles the one action the service registers and dispatches on the string extra "action". "next"
 * and "pre" step through the list, and "playindex" plays the int extra "index", which defaults to
 * 0 if missing.
 */
package com.dorrorel.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MyBroadcastReceiver extends BroadcastReceiver {
	final MusicService service;

	MyBroadcastReceiver(MusicService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.dorrorel.action.next")) {
			// Any other value of the extra does nothing.
			if (intent.getStringExtra("action").equals("next")) {
				service.playNext();
			} else if (intent.getStringExtra("action").equals("pre")) {
				service.playPre();
			} else if (intent.getStringExtra("action").equals("playindex")) {
				int playIndex = intent.getIntExtra("index", 0);
				service.playMusic(playIndex);
			}
		}
	}
}
