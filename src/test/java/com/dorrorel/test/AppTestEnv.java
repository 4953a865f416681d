package com.dorrorel.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

import stubserver.CatalogServer;

/** What every test that runs a screen against the catalog server stand-in needs. */
public final class AppTestEnv {
	private AppTestEnv() {
	}

	/** Starts the server stand-in, registers its media, puts the device on Wi-Fi with a mounted SD card. */
	public static void setUp() throws Exception {
		CatalogServer.start();
		CatalogServer.registerMedia();
		setNetwork(ConnectivityManager.TYPE_WIFI);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** A connected network of the given type, or none with -1. */
	public static void setNetwork(int type) {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Runs the main looper (HTTP answers arrive on it) until the condition holds, or fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not met in 10 s");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Taps the keys of these codes (a letter: its own code; go: (char) -3) on the screen's in-app keyboard, which must show. */
	public static void type(Activity activity, String codes) {
		KeyboardView view = find(activity.getWindow().getDecorView(), KeyboardView.class);
		for (int code : codes.chars().toArray()) {
			Keyboard.Key key = null;
			for (Keyboard.Key k : view.getKeyboard().getKeys())
				if ((char) k.codes[0] == code)
					key = k;
			if (key == null)
				throw new AssertionError("no key " + code);
			float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
			view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
			view.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		}
	}

	/** The first view of this type in the tree, or null. */
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root))
			return type.cast(root);
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}
}
