package com.dorrorel.test;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.dorrorel.db.BookStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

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
		// the favourites and history store keeps its first context in a static field: each test opens its own
		ReflectionHelpers.setStaticField(BookStore.class, "bookStore", null);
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
}
