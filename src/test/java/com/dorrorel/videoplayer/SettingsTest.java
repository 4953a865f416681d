/*
 * Drives the settings activity in Robolectric. Each test clicks one of its rows, then checks what
 * follows: a dialog, a started intent, a toast, or the state of a screen built afterwards.
 * clickRow and shownActionDialog are the shared steps. AppTestEnv.setUp runs before any activity
 * is built. Results that arrive later, such as server replies and cache clearing, are awaited
 * through AppTestEnv.waitFor rather than read at once.
 */
package com.dorrorel.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorrorel.View.AlmasTextView;
import com.dorrorel.dialog.ActionDialog;
import com.dorrorel.dialog.SettingDialog;
import com.dorrorel.res.ResIds;
import com.dorrorel.test.AppTestEnv;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.nio.file.Files;

import lib.cache.core.CacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen as the drawer's settings button opens it, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * A fresh, resumed instance for each test, built in setUp.
	 */
	private Activity_Sitting settings;

	@Before
	public void setUp() throws Exception {
		AppTestEnv.setUp();
		// setup() takes the activity through create, start and resume, so its rows are laid out
		// and clickable.
		settings = Robolectric.buildActivity(Activity_Sitting.class,
				new Intent(RuntimeEnvironment.getApplication(), Activity_Sitting.class)).setup().get();
	}

	/**
	 * Returns the intent the click started, or null when the row opened a dialog instead.
	 * getNextStartedActivity also removes that intent from the shadow's queue, so a later call
	 * sees only activities started after it.
	 */
	private Intent clickRow(int id) {
		settings.findViewById(id).performClick();
		return shadowOf(settings).getNextStartedActivity();
	}

	/**
	 * Fails the test unless the most recent dialog is an ActionDialog that is showing, then hands
	 * it back so its buttons can be clicked.
	 */
	private static ActionDialog shownActionDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof ActionDialog && d.isShowing());
		return (ActionDialog) d;
	}

	@Test
	public void keyboardTypePickedInTheDialogIsWhereSearchAndFeedbackKeyboardsStart() {
		clickRow(R.id.TableRow_1);
		// TableRow_1 starts no activity, so its dialog is read as the latest one shown.
		SettingDialog dialog = (SettingDialog) ShadowDialog.getLatestDialog();
		((RadioButton) dialog.findViewById(R.id.keyboard_latin)).performClick();
		// Picking a keyboard closes the dialog by itself, with no confirming step.
		assertFalse(dialog.isShowing());

		// Latin letters typed on either screen's keyboard come out in Uyghur
		SouSuoActivity search = Robolectric.buildActivity(SouSuoActivity.class).setup().get();
		// The search and feedback screens are built only after the choice, so the choice must
		// outlive both the dialog and the settings screen. The five typed letters and the space
		// give five characters and a space in the expected text.
		AppTestEnv.type(search, "kitab ");
		assertEquals("\u0643\u0649\u062a\u0627\u0628 ", search.searchText.getText());
		Activity_YiJianFanKui feedback = Robolectric.buildActivity(Activity_YiJianFanKui.class).setup().get();
		// The feedback field is clicked before typing; the search field is typed into just as it
		// was built.
		feedback.feedbackEdit.performClick();
		AppTestEnv.type(feedback, "kitab ");
		assertEquals("\u0643\u0649\u062a\u0627\u0628 ", feedback.feedbackEdit.getText());
	}

	@Test
	public void aboutShowsTheManifestVersionNameAndFeedbackOpens() {
		// The About screen is built straight from the started intent; that intent's target class
		// is not checked here.
		Intent about = clickRow(R.id.TableRow_6);
		GuanYu_Activity screen = Robolectric.buildActivity(GuanYu_Activity.class, about).setup().get();
		// Under Robolectric the version name comes from the test manifest. Only the part after the
		// colon is compared, so the label before it may change.
		assertTrue(((AlmasTextView) screen.findViewById(R.id.txt_appversion)).getText().toString().endsWith(":1.0"));
		// The feedback row sits on the settings screen, not on the About screen built above.
		assertEquals(Activity_YiJianFanKui.class.getName(), clickRow(R.id.TableRow_7).getComponent().getClassName());
	}

	@Test
	public void clearCacheEmptiesBothCachesAndTheMenuAndHomeLoadFromTheServerAgain() throws Exception {
		CacheManager cache = CacheManager.getInstance(settings);
		// Seeds a stale menu timestamp and a one-byte file at the image loader's disc-cache path
		// for that URL, so the clearing has something to remove in both caches.
		cache.put("MenuTime", "stale");
		File image = ImageLoader.getInstance().getDiscCache().get("http://catalog.videoapi.example/img/movie.png");
		// Files.write creates no folders, so the cache folder is made first.
		image.getParentFile().mkdirs();
		Files.write(image.toPath(), new byte[] {1});

		clickRow(R.id.TableRow_4);
		// The row only asks; clearing starts when okLayout is confirmed.
		shownActionDialog().findViewById(ResIds.okLayout).performClick();
		// The toast is awaited because the clearing is not done when the click returns. The cache
		// and file checks below hold only after the toast appears.
		AppTestEnv.waitFor(() -> "\u0642\u0627\u0644\u062f\u06c7\u0642\u0644\u0627\u0631 \u062a\u0627\u0632\u0644\u0627\u0646\u062f\u0649."
				.equals(ShadowToast.getTextOfLatestToast()));
		assertNull(cache.get("MenuTime"));
		assertFalse(image.exists());

		// A new main screen finds neither MenuTime nor HomeTime, so it must fetch both again. The
		// wait passes once each has been written back.
		Robolectric.buildActivity(MainActivity.class).setup();
		AppTestEnv.waitFor(() -> cache.get("MenuTime") != null && cache.get("HomeTime") != null);
	}

	@Test
	public void newerServerVersionOffersItsLinkAndTheSameVersionSaysLatest() throws Exception {
		// The version check answers asynchronously, so the dialog is awaited before it is read.
		clickRow(R.id.TableRow_5);
		AppTestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActionDialog);
		ActionDialog dialog = shownActionDialog();
		assertEquals("Version 2.1: faster loading.", ((TextView) dialog.findViewById(ResIds.noteText)).getText().toString());
		dialog.findViewById(ResIds.okLayout).performClick();
		// Confirming hands the download link on as an ACTION_VIEW intent rather than downloading
		// it in the app.
		Intent view = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://catalog.videoapi.example/media/app.apk", view.getDataString());

		// installed as the server's version 2
		PackageInfo info = shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName());
		// Editing the shadow's package info makes the next check see 2 as the installed version
		// code.
		info.versionCode = 2;
		// Resetting first makes shownToastCount count only the second check's toasts, of which
		// there are two.
		ShadowToast.reset();
		clickRow(R.id.TableRow_5);
		AppTestEnv.waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("\u0626\u06d5\u06ad \u064a\u06d0\u06ad\u0649 \u0646\u06d5\u0634\u0649\u0631\u0649"));
		// No new dialog appeared: the latest one is still the dialog from the first check.
		assertEquals(dialog, ShadowDialog.getLatestDialog());
	}
}
