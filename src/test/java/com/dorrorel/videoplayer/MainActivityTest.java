/*
 * Tests the main screen: the splash handing over to it, the side-menu drawer and its rows, and the
 * back and exit flow. It also covers the update and menu-retry dialogs, the push bind response,
 * recreation and how menu rows pick fragments. start() and shown() wait for the home page, and
 * pick() clicks a drawer row by its title. touch() sends a finger tap through the window, and
 * text() reads a dialog's label.
 */
package com.dorrorel.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorrorel.config.AppConfig;
import com.dorrorel.res.ResIds;
import com.dorrorel.test.AppTestEnv;
import com.dorrorel.videoplayer.model.VideoItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lib.cache.core.CacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.CatalogServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		AppTestEnv.setUp();
	}

	/** The main screen as the splash starts it, once its menu and home page are shown. */
	static MainActivity shown(MainActivity a) {
		// The screen counts as ready once home is the current fragment and its scroll view is
		// visible.
		AppTestEnv.waitFor(() -> a.currentFragment instanceof HomeFragment
				&& ((HomeFragment) a.currentFragment).homeScrollView.getVisibility() == View.VISIBLE);
		return a;
	}

	static MainActivity start() {
		return shown(Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	/** Taps the drawer row with this title. */
	static void pick(MainActivity a, String title) {
		// Row i is clicked as child i, so this relies on the drawer list being at its top. The
		// idle runs the fragment change that the click posts.
		for (int i = 0; i < a.channels.size(); i++) {
			if (title.equals(a.channels.get(i).getTitle())) {
				a.channelListView.performItemClick(a.channelListView.getChildAt(i), i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// Fails the test when no row has that title.
		throw new AssertionError(title);
	}

	static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A tap at the middle of where this view shows, through its window as a finger gives it. */
	static void touch(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// getLocationInWindow gives the view's top-left corner, and half the width and height
		// added on aim at its centre. For example, a 100×40 view at (10, 20) is tapped at (60,
		// 40).
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		View window = v.getRootView();
		// Sent from the root view, so the window's hierarchy decides which view receives the DOWN
		// and UP, 50 ms apart.
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void splashHandsOverToTheMenuAndTheHomeChannel() {
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Two seconds of main-looper time let the splash start the main screen and finish itself.
		idle(2000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		MainActivity a = shown(Robolectric.buildActivity(MainActivity.class, next).setup().get());
		List<String> headers = new ArrayList<>();
		// Rows with isWatched set are headers; the last test shows that the adapter disables them.
		for (VideoItem it : a.channels)
			if (it.isWatched())
				headers.add(it.getCategory());
		assertEquals(3, headers.size());
		assertEquals(a.channels.size() + 1, a.channelListView.getCount()); // rows and the logo footer
		assertEquals("home", a.currentFragment.getTag());
	}

	@Test
	public void drawerButtonRowsBackAndExit() {
		MainActivity a = start();
		View button = a.findViewById(R.id.titlebar_navigation);
		// A click and 300 ms leave the drawer in state 8, and a finger tap on the same button
		// returns it to 0.
		button.performClick();
		idle(300);
		assertEquals(8, a.menuDrawer.getDrawerState());
		touch(button);
		idle(300);
		assertEquals(0, a.menuDrawer.getDrawerState());

		pick(a, "Movies");
		assertTrue(a.currentFragment instanceof MoviesGridFragment);
		assertEquals("movie", a.currentFragment.getTag());
		// The home fragment is hidden, not removed, while another channel is shown.
		assertTrue(a.getSupportFragmentManager().findFragmentByTag("home").isHidden());
		pick(a, "Favourites");
		assertTrue(a.currentFragment instanceof FavoriteFragment);
		pick(a, "History");
		assertTrue(a.currentFragment instanceof HistoryFragment);
		pick(a, "More apps");
		assertTrue(a.currentFragment instanceof MoreWebFragment);
		pick(a, "Home");
		assertTrue(a.currentFragment instanceof HomeFragment);
		pick(a, "Downloads");
		// Downloads starts a separate screen and leaves the home fragment current.
		assertEquals(Activity_Down.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.currentFragment instanceof HomeFragment);
		idle(300);

		assertEquals(0, a.menuDrawer.getDrawerState());
		ShadowDialog.reset();
		// The first back press changes the drawer state and shows no dialog; only the second asks
		// to exit.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.menuDrawer.getDrawerState() == 4 || a.menuDrawer.getDrawerState() == 8);
		assertNull(ShadowDialog.getLatestDialog());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.mian_exit), text(exit, ResIds.headerText));
		assertEquals(a.getString(R.string.mian_exit_yes), text(exit, ResIds.titleText));
		// the app's own branch that keeps the process (System.exit would end the test JVM)
		AppConfig.showLoading = true;
		try {
			exit.findViewById(ResIds.okLayout).performClick();
		} finally {
			// Restored in finally, so the static flag does not leak into later tests even if the
			// click throws.
			AppConfig.showLoading = false;
		}
		assertTrue(a.isFinishing());
		// The exit branch finishes the screen and sets showError.
		assertTrue(AppConfig.showError);
	}

	@Test
	public void newerVersionOffersItsDownloadWithItsDescription() {
		MainActivity a = start();
		// start() already leaves the update dialog as the latest one. Its ok button opens the
		// download address with ACTION_VIEW.
		Dialog update = ShadowDialog.getLatestDialog();
		assertEquals("Version 2.1: faster loading.", text(update, ResIds.noteText));
		update.findViewById(ResIds.okLayout).performClick();
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://catalog.videoapi.example/media/app.apk", view.getDataString());
	}

	@Test
	public void menuThatCannotLoadOffersRetry() {
		CatalogServer.fail("/HomeMenu.php", 1);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With the menu request failing once, a dialog appears while channels stays null. Its ok
		// button retries, and the menu then loads and is cached under "Menu".
		AppTestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertNull(a.channels);
		ShadowDialog.getLatestDialog().findViewById(ResIds.okLayout).performClick();
		AppTestEnv.waitFor(() -> a.currentFragment instanceof HomeFragment);
		assertNotNull(CacheManager.getInstance(a).get("Menu"));
	}

	@Test
	public void pushBindResponseStoresTheIds() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		// The push response arrives as a new intent whose content holds appid, channel_id and
		// user_id. Each value is stored under the same key in the default preferences, checked
		// together as a1c2u3.
		c.newIntent(new Intent("bccsclient.action.RESPONSE").putExtra("method", "method_bind")
				.putExtra("content", "{'response_params':{'appid':'a1','channel_id':'c2','user_id':'u3'}}"));
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(c.get());
		assertEquals("a1c2u3", p.getString("appid", "") + p.getString("channel_id", "") + p.getString("user_id", ""));
	}

	@Test
	public void survivesBeingRecreated() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = shown(c.get());
		pick(a, "Movies");
		pick(a, "More apps");
		// Scrolls the menu so that row 5 is the first visible, and the recreated screen must show
		// the same.
		a.channelListView.setSelection(5);
		idle(50);
		MainActivity b = shown(c.recreate().get());
		assertFalse(a == b);
		idle(50);
		assertEquals(5, b.channelListView.getFirstVisiblePosition()); // the menu's scroll is kept
		// Only the home fragment comes back after recreation; the Movies and More apps pages are
		// not restored.
		assertSame(b.currentFragment, b.getSupportFragmentManager().findFragmentByTag("home"));
		assertEquals(1, b.getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void homeMoreLinkMarksItsChannelInTheScrolledMenu() {
		MainActivity a = start();
		// With the menu scrolled by three rows, child i holds adapter position first visible + i.
		a.channelListView.setSelection(3);
		idle(50);
		((HomeFragment) a.currentFragment).rootView.findViewById(R.id.hot_more).performClick();
		// The first hot_more link in the home page shows the "movie" channel.
		assertEquals("movie", a.currentFragment.getTag());
		// Exactly the visible row whose adapter position equals activePosition is selected.
		for (int i = 0; i < a.channelListView.getChildCount(); i++)
			assertEquals(a.channelListView.getFirstVisiblePosition() + i == a.activePosition,
					a.channelListView.getChildAt(i).isSelected());
	}

	@Test
	public void rowsRouteByTypeAndHeadersAreNoRows() {
		MainActivity a = start();
		// Header rows are disabled in the adapter, and every other row is enabled.
		for (int i = 0; i < a.channels.size(); i++)
			assertEquals(!a.channels.get(i).isWatched(), a.channelListView.getAdapter().isEnabled(i));
		pick(a, "Clips");
		MoviesGridFragment clips = (MoviesGridFragment) a.currentFragment;
		pick(a, "Movies");
		MoviesGridFragment movies = (MoviesGridFragment) a.currentFragment;
		idle(100);
		// Clips use a two-column grid and movies a three-column one.
		assertEquals(2, ((android.widget.GridView) clips.rootView.findViewById(R.id.gv_movies_grid)).getNumColumns());
		assertEquals(3, ((android.widget.GridView) movies.rootView.findViewById(R.id.gv_movies_grid)).getNumColumns());
		pick(a, "Favourites");
		Object favourites = a.currentFragment;
		pick(a, "Clips");
		assertSame(clips, a.currentFragment); // channels are kept, personal pages made anew
		pick(a, "Favourites");
		assertFalse(favourites == a.currentFragment);

		// A row with the unrecognised type "channel_odd" leaves the current fragment as it was.
		VideoItem odd = new VideoItem();
		odd.setTitle("Odd");
		odd.setAuthor("odd");
		odd.setDate("channel_odd");
		a.channels.add(odd);
		Object shown = a.currentFragment;
		pick(a, "Odd");
		assertSame(shown, a.currentFragment);
	}
}
