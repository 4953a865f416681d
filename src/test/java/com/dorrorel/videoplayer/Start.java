/*
 * Walks the app's launch path once and records each screen. It resolves the launcher activity from
 * the package manager and lets the splash hand over to the main screen. It then waits for the home
 * page and opens the menu from the title bar. At each step, show prints every visible text to
 * standard output and saves a PNG of the window. Between steps, settle gives background work real
 * time and the main looper virtual time.
 */
package com.dorrorel.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrorel.test.AppTestEnv;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README, `mvn -q -Pstart test`): the server stand-in, the manifest's launcher activity,
 * the splash handing over to the main screen, the menu and the home page; prints each screen's
 * texts and writes its screenshot to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	/**
	 * The path is relative to the working directory, so the files land under target only when the
	 * build runs from the project root.
	 */
	private static final File SCREENS = new File("target/screens");

	@Test
	public void start() throws Exception {
		AppTestEnv.setUp();
		SCREENS.mkdirs();
		// The launcher activity is read from the manifest rather than named here, so the test
		// follows whichever activity the manifest marks.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		show(splash.getWindow().getDecorView(), "1-splash");

		// Advances the main looper's clock by two seconds, so delayed messages such as the
		// splash's handover get to run. The intent that handover started is then read from the
		// splash's shadow.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Built from the splash's own intent, so any extras it carries reach the main screen.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		AppTestEnv.waitFor(() -> main.currentFragment instanceof HomeFragment
				&& ((HomeFragment) main.currentFragment).homeScrollView.getVisibility() == View.VISIBLE);
		settle();
		// A dialog may have been shown in the meantime. It has its own window, so it is captured
		// separately from the main decor view.
		Dialog update = ShadowDialog.getLatestDialog();
		show(main.getWindow().getDecorView(), "2-home");
		if (update != null && update.isShowing()) {
			show(update.getWindow().getDecorView(), "3-update");
			update.dismiss();
		}
		main.findViewById(R.id.titlebar_navigation).performClick();
		settle();
		show(main.getWindow().getDecorView(), "4-menu");
	}

	/** Lets images arrive and animations end. */
	private static void settle() {
		// The first wait runs on the wall clock, which gives other threads time to deliver. The
		// looper idle then moves virtual time forward, so posted animation frames run to their
		// end.
		long end = System.currentTimeMillis() + 1500;
		AppTestEnv.waitFor(() -> System.currentTimeMillis() > end);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static void show(View root, String name) throws Exception {
		System.out.println("== " + name);
		print(root);
		// The view must already be laid out: a zero width or height makes createBitmap throw.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		File f = new File(SCREENS, name + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   -> " + f);
	}

	private static void print(View v) {
		// isShown is false for a view that is not visible or has a hidden ancestor, so returning
		// here skips whole hidden subtrees.
		if (!v.isShown())
			return;
		// Empty texts are skipped. The walk is depth first, so texts print in child order.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println("   " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
