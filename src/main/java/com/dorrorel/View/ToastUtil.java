package com.dorrorel.View;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts. Calls from other threads (download and service callbacks) are posted to the main
 * looper.
 */
public final class ToastUtil {

	private ToastUtil() {
	}

	public static void show(final Context context, final String text) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					show(context, text);
				}
			});
			return;
		}
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The callers pass a text colour and a kind (1 done, -1 error); a platform toast shows
	 * neither, so both are accepted and the text is shown as a plain toast.
	 */
	public static void show(Context context, String text, int textColor, int kind) {
		show(context, text);
	}
}
