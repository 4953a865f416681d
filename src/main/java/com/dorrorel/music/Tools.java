package com.dorrorel.music;

import android.content.Context;

/**
 * Time formatting for the player's clock.
 */
public class Tools {

	/** Formats seconds as "mm:ss" (minutes not wrapped into hours). */
	public static String makeTimeString(Context context, long seconds) {
		return MusicPlayActivity.milSecondToTimeFormat((int) (seconds * 1000));
	}
}
