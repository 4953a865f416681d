/*
 * Writes messages to Android's error log, under tag VIDEOAPP unless one is given, only while the
 * static enabled flag (false initially) is set.
 */
package com.galnovan.json;

import android.util.Log;

public final class Logger {
	private static boolean enabled = false;

	public static void log(final String message) {
		if (enabled) {
			Log.e("VIDEOAPP", message);
		}
	}

	public static void log(final String tag, final String message) {
		if (enabled) {
			Log.e(tag, message);
		}
	}
}
