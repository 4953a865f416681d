/*
 * Drives favourites and history end to end under Robolectric: each test marks items from the
 * detail, player and music screens, then opens the favourites or history page from the main
 * screen's side menu. It checks the order of the rows and the intent each row starts. later()
 * spaces records a second apart, and openMenu() reaches a page by its menu item's type. row() and
 * tap() read and click laid-out rows, and openAlbum() binds a created music service so the music
 * screen can run. The music field carries that service on to the @After step.
 */
package com.dorrorel.videoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.dialog.ActionDialog;
import com.dorrorel.music.MusicPlayActivity;
import com.dorrorel.music.MusicService;
import com.dorrorel.test.AppTestEnv;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavouritesHistoryTest {
	/**
	 * Base of every hostUrl, media and detail address the tests pass in, and then expect back from
	 * a reopened row.
	 */
	static final String H = "http://catalog.videoapi.example/";
	Application app;
	MusicService music;

	@After
	public void stopMusic() {
		if (music != null)
			music.onDestroy();// its player is static: none plays on into the next test
	}

	@Before
	public void setUp() throws Exception {
		AppTestEnv.setUp();
		app = RuntimeEnvironment.getApplication();
	}

	/** Lets a second pass on the clock, so that the next record is the newer one. */
	static void later() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Opens the main screen and taps the side-menu item of this type. */
	static MainActivity openMenu(String type) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Rows can be matched only after the menu has filled channels, so the helper waits for
		// that first.
		AppTestEnv.waitFor(() -> main.channels != null);
		// populateItems lays out the rows so that getChildAt(i) has a view to hand to the click.
		shadowOf(main.channelListView).populateItems();
		for (int i = 0; i < main.channels.size(); i++) {
			// The match is on getDate(), which holds the row's type such as "personal_collect".
			// The loop goes on after a match, so every row of that type is clicked.
			if (type.equals(main.channels.get(i).getDate()))
				main.channelListView.performItemClick(main.channelListView.getChildAt(i), i, i);
		}
		// Runs the work the click posted, so the page's fragment and list are in place when the
		// caller reads them.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	static View row(MainActivity main, int list, int i) {
		ListView l = main.findViewById(list);
		shadowOf(l).populateItems();
		// getChildAt counts laid-out children, so i equals the adapter position only while the
		// list shows its first row at the top. No test here scrolls these lists.
		return l.getChildAt(i);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Taps row i of the list and returns the screen it started. */
	static Intent tap(MainActivity main, int list, int i) {
		ListView l = main.findViewById(list);
		// The position and the id are both passed as i.
		l.performItemClick(row(main, list, i), i, i);
		// getNextStartedActivity removes the intent it returns. Successive taps therefore each see
		// only the screen their own row started, and null means none was started.
		return shadowOf(main).getNextStartedActivity();
	}

	/**
	 * Both id extras get the same id. The detail argument is what a reopened film row later hands
	 * to the detail screen as hostUrl. In the history test the film's hostUrl ends in play.php,
	 * yet it reopens with api/detail.php.
	 */
	static Intent player(String tag, String id, String title, String detail) {
		return new Intent(RuntimeEnvironment.getApplication(), Activity_Player.class).putExtra("tag", tag)
				.putExtra("hostUrl", H + "play.php").putExtra("strMovieID", id).putExtra("strWorkID", id)
				.putExtra("strMovieName", title).putExtra("strvideosource", H + "media/v1.mp4")
				.putExtra("xiangxiyemianurl", detail);
	}

	MusicPlayActivity openAlbum(String id) {
		// Registers the service's binder for its component, so the music screen's bindService
		// reaches this instance.
		music = Robolectric.buildService(MusicService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
				music.onBind(null));
		// This local named music is the screen. The field of the same name still holds the service
		// for stopMusic().
		MusicPlayActivity music = Robolectric.buildActivity(MusicPlayActivity.class, new Intent()
				.putExtra("strWorkID", id).putExtra("tag", "music").putExtra("type", "list")
				.putExtra("hostUrl", H + "music.php")).setup().get();
		ListView list = music.findViewById(R.id.musicListView);
		// Waits until the album's tracks have loaded, more than one row, before laying them out.
		AppTestEnv.waitFor(() -> list.getCount() > 1);
		shadowOf(list).populateItems();
		return music;
	}

	@Test
	public void favouritesFromDetailPlayerAndMusicScreenReopenByTag() {
		VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, new Intent()
				.putExtra("strWorkID", "101").putExtra("tag", "movie").putExtra("hostUrl", H + "api/detail.php"))
				.setup().get();
		// Waits for the film's details before its collect button is clicked.
		AppTestEnv.waitFor(() -> detail.movieDetail != null);
		detail.findViewById(R.id.collect).performClick();
		later();
		// The clip is favourited from the player a second later, so it is the newest video
		// favourite.
		Robolectric.buildActivity(Activity_Player.class, player("clip", "401", "Clip 1", H + "play.php")).setup()
				.get().findViewById(R.id.btn_like).performClick();
		later();
		// The album goes into the separate music list, not the video list.
		openAlbum("302").findViewById(R.id.musicLike).performClick();

		MainActivity main = openMenu("personal_collect");
		// Newest first: Clip 1, marked later, sits above Film 1.
		assertEquals("Clip 1", text(row(main, R.id.listview_shoucang_movies, 0), R.id.shoucangjia_list_item_img_name));
		assertEquals("Film 1", text(row(main, R.id.listview_shoucang_movies, 1), R.id.shoucangjia_list_item_img_name));
		// The clip row reopens through Activity_Advertising with the player's id and hostUrl. The
		// film row opens its detail screen with the detail address.
		Intent ad = tap(main, R.id.listview_shoucang_movies, 0);
		assertEquals(Activity_Advertising.class.getName(), ad.getComponent().getClassName());
		assertEquals("401", ad.getStringExtra("strWorkID"));
		assertEquals(H + "play.php", ad.getStringExtra("hostUrl"));
		Intent film = tap(main, R.id.listview_shoucang_movies, 1);
		assertEquals(VideoDetailActivity.class.getName(), film.getComponent().getClassName());
		assertEquals("101", film.getStringExtra("strWorkID"));
		assertEquals(H + "api/detail.php", film.getStringExtra("hostUrl"));
		// Switches the page to its music tab before the music list is read.
		main.findViewById(R.id.music_text).performClick();
		assertEquals("Album 2", text(row(main, R.id.listview_shoucang_music, 0), R.id.shoucangjia_list_item_img_name));
		Intent album = tap(main, R.id.listview_shoucang_music, 0);
		assertEquals(MusicPlayActivity.class.getName(), album.getComponent().getClassName());
		assertEquals("list", album.getStringExtra("type"));
		assertEquals("302", album.getStringExtra("strWorkID"));
	}

	@Test
	public void longPressAsksAndRemovesWithoutOpening() {
		Robolectric.buildActivity(Activity_Player.class, player("movie", "102", "Film 2", H + "api/detail.php"))
				.setup().get().findViewById(R.id.btn_like).performClick();
		MainActivity main = openMenu("personal_collect");
		View r = row(main, R.id.listview_shoucang_movies, 0);
		ListView list = main.findViewById(R.id.listview_shoucang_movies);
		// A long press built by hand: DOWN, then an idle 200 ms past the platform's long-press
		// timeout so the press is recognised, then UP at the same point.
		long t = SystemClock.uptimeMillis();
		float x = r.getWidth() / 2f, y = r.getTop() + r.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// No screen was started, so the long press did not also count as a tap.
		assertNull(shadowOf(main).getNextStartedActivity());
		ActionDialog ask = (ActionDialog) ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		// Confirming removes the only row, and the page then shows its no-favourites text.
		ask.findViewById(R.id.dialog_ok).performClick();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(main.getString(R.string.meiyoushoucang_movie), text(main.getWindow().getDecorView(), R.id.no_shoucang_test));
	}

	@Test
	public void pickedRowsGoWithTheDeleteBar() {
		// Ids 101 to 103 give the titles Film 1 to Film 3 through id.charAt(2), each a second
		// newer than the last. The list therefore shows Film 3, Film 2, Film 1.
		for (String id : new String[] {"101", "102", "103"}) {
			Robolectric.buildActivity(Activity_Player.class, player("movie", id, "Film " + id.charAt(2), H + "api/detail.php"))
					.setup().get().findViewById(R.id.btn_like).performClick();
			later();
		}
		MainActivity main = openMenu("personal_collect");
		// Marks rows 0 and 2, Film 3 and Film 1, with their row buttons. The delete bar then
		// removes both at once.
		row(main, R.id.listview_shoucang_movies, 0).findViewById(R.id.shoucangjia_lv_img_shan).performClick();
		row(main, R.id.listview_shoucang_movies, 2).findViewById(R.id.shoucangjia_lv_img_shan).performClick();
		main.findViewById(R.id.delete).performClick();
		ListView list = main.findViewById(R.id.listview_shoucang_movies);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Film 2", text(row(main, R.id.listview_shoucang_movies, 0), R.id.shoucangjia_list_item_img_name));
		// The stored favourites shrink as well, not just the adapter.
		assertEquals(1, com.dorrorel.db.BookStore.getFavorites(false).size());
	}

	@Test
	public void historyNewestFirstFromPlayerAndMusicScreenReopens() {
		// Opening the players, with no like, is enough to record history.
		Robolectric.buildActivity(Activity_Player.class, player("movie", "101", "Film 1", H + "api/detail.php")).setup();
		later();
		Robolectric.buildActivity(Activity_Player.class, player("clip", "401", "Clip 1", H + "play.php")).setup();
		later();
		openAlbum("301");
		MainActivity main = openMenu("personal_history");
		int list = R.id.listview_shoucang_movies;
		// History rows use the search item layout, newest first, so the album opened last leads.
		assertEquals("Album 1", text(row(main, list, 0), R.id.search_list_item_img_name));
		assertEquals("Clip 1", text(row(main, list, 1), R.id.search_list_item_img_name));
		assertEquals("Film 1", text(row(main, list, 2), R.id.search_list_item_img_name));
		Intent album = tap(main, list, 0);
		assertEquals(MusicPlayActivity.class.getName(), album.getComponent().getClassName());
		assertEquals("301", album.getStringExtra("strWorkID"));
		Intent clip = tap(main, list, 1);
		assertEquals(Activity_Advertising.class.getName(), clip.getComponent().getClassName());
		// The clip's intent is checked by strMovieID, and the film's by its detail address.
		assertEquals("401", clip.getStringExtra("strMovieID"));
		Intent film = tap(main, list, 2);
		assertEquals(VideoDetailActivity.class.getName(), film.getComponent().getClassName());
		assertEquals(H + "api/detail.php", film.getStringExtra("hostUrl"));
	}
}
