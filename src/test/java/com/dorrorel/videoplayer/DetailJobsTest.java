/*
 * Opens the video detail screen with intents that carry a work id, a tag and the detail URL, as
 * the home and channel lists do. It then checks the error and retry path, season and episode-range
 * tabs, panel switching, favourites and the launcher shortcut. open builds the activity fully and
 * runs the main looper until the title and the episode grid's adapter exist. The small helpers
 * read texts from views, grid cells and tab strips. Favourites go through the static BookStore, so
 * rows are looked up by work id, and the favourite test first removes any row an earlier test
 * left.
 */
package com.dorrorel.videoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.db.BookStore;
import com.dorrorel.test.AppTestEnv;
import com.dorrorel.videoplayer.model.PlayItem;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.CatalogServer;

/** The detail page, opened as the home and channel lists open it. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {
	/**
	 * Also what a favourite row must keep as its URL, see favouriteFromTheDetailPage.
	 */
	static final String DETAIL = "http://catalog.videoapi.example/api/detail.php";

	@Before
	public void setUp() throws Exception {
		AppTestEnv.setUp();
	}

	static Intent detailIntent(String id, String tag) {
		return new Intent().putExtra("strWorkID", id).putExtra("tag", tag).putExtra("hostUrl", DETAIL);
	}

	static VideoDetailActivity open(Intent intent) {
		VideoDetailActivity a = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
		// Fails with an AssertionError after 10 s if the page never loads.
		AppTestEnv.waitFor(() -> a.findViewById(R.id.title) != null && grid(a).getAdapter() != null);
		return a;
	}

	static GridView grid(Activity a) {
		// The grid holding one button per part or episode.
		return (GridView) a.findViewById(R.id.tvshow_list);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String cell(GridView g, int i) {
		// Builds a fresh cell from the adapter with no convertView, so any position can be read,
		// e.g. 59, whether laid out on screen or not.
		return ((TextView) g.getAdapter().getView(i, null, g).findViewById(R.id.text)).getText().toString();
	}

	static View tab(Activity a, int indicator, int i) {
		// Expects the indicator's first child to be a ViewGroup whose children are the tabs; i is
		// the tab's index among them.
		return ((ViewGroup) ((ViewGroup) a.findViewById(indicator)).getChildAt(0)).getChildAt(i);
	}

	/** The history or favourite row of this work (rows of earlier tests stay in the store). */
	static PlayItem row(List rows, String workId) {
		// Linear scan; the first row with the work id is returned.
		for (Object o : rows)
			if (workId.equals(((PlayItem) o).getWorkId()))
				return (PlayItem) o;
		// Fails with the work id rather than returning null.
		throw new AssertionError("no row for " + workId);
	}

	static void unfavourite(String workId) {
		PlayItem item = new PlayItem();
		item.setWorkId(workId);
		// Gives the store a context first, as AppTestEnv.setUp clears its static instance before
		// each test and removeFavorite is static.
		BookStore.getInstance(RuntimeEnvironment.getApplication());
		BookStore.removeFavorite(item);
	}

	@Test
	public void movieDetailWaitsRetriesAfterANetworkErrorThenShowsThePage() {
		// The first request to the detail path fails, so the initial load shows the refresh layout
		// and the retry succeeds.
		CatalogServer.fail("/api/detail.php", 1);
		ActivityController<VideoDetailActivity> c = Robolectric.buildActivity(VideoDetailActivity.class,
				detailIntent("101", "movie")).create();
		VideoDetailActivity a = c.get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_wait).getVisibility());
		c.start().resume().visible();
		AppTestEnv.waitFor(() -> a.findViewById(R.id.layout_refresh).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.layout_wait).getVisibility());

		// The retry shows the wait layout again until the poster has loaded.
		a.findViewById(R.id.rel_refresh).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_wait).getVisibility());
		AppTestEnv.waitFor(() -> a.findViewById(R.id.title) != null
				&& ((ImageView) a.findViewById(R.id.poster_image)).getDrawable() != null);
		assertEquals("Film 1", text(a, R.id.title));
		assertEquals("8.1", text(a, R.id.rate));
		// Only the tail of these texts is compared; they may carry leading words.
		assertTrue(text(a, R.id.pub_time).endsWith("2014"));
		assertTrue(text(a, R.id.type).endsWith("Action"));
		assertTrue(text(a, R.id.brief_text).endsWith("A courier crosses the desert in two parts."));
		// one button per part
		assertEquals(2, grid(a).getAdapter().getCount());
		assertEquals("Part 2", cell(grid(a), 1));
	}

	@Test
	public void seriesDetailSwitchesSeasonsRangesAndPanels() {
		VideoDetailActivity a = open(detailIntent("201", "tvplay"));
		assertEquals("Season 2", ((TextView) tab(a, R.id.seasons, 1)).getText().toString());
		assertTrue(tab(a, R.id.seasons, 1).isSelected());
		// season 2 has 130 episodes: range tabs 1--60, 61--120 and 121--130, the first 60 shown
		assertEquals(View.VISIBLE, a.findViewById(R.id.series_tab_area).getVisibility());
		// With ranges of 60, 130 episodes give 1--60, 61--120 and 121--130; index 2 is the last.
		assertEquals("121--130", ((TextView) tab(a, R.id.series_sorts, 2)).getText().toString());
		assertEquals(60, grid(a).getAdapter().getCount());
		// Choosing 61--120 reloads the grid: its first cell becomes "Episode 61" and its 60th
		// (index 59) "Episode 120".
		tab(a, R.id.series_sorts, 1).performClick();
		AppTestEnv.waitFor(() -> "Episode 61".equals(cell(grid(a), 0)));
		assertEquals(60, grid(a).getAdapter().getCount());
		assertEquals("Episode 120", cell(grid(a), 59));

		tab(a, R.id.seasons, 0).performClick();
		AppTestEnv.waitFor(() -> a.findViewById(R.id.seasons) != null && grid(a).getAdapter() != null);
		assertTrue(tab(a, R.id.seasons, 0).isSelected());
		// Season 1 has 12 episodes, fewer than one range, so the range tabs are hidden.
		assertEquals(12, grid(a).getAdapter().getCount());
		assertEquals(View.GONE, a.findViewById(R.id.series_tab_area).getVisibility());

		a.findViewById(R.id.tab_brief).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.brief_view).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.tab_brief_indicator).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.series_view).getVisibility());
		a.findViewById(R.id.tab_series).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.brief_view).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.series_view).getVisibility());
	}

	@Test
	public void favouriteFromTheDetailPage() {
		// Without this the first click could remove a favourite left by an earlier test instead of
		// adding it.
		unfavourite("201");
		VideoDetailActivity a = open(detailIntent("201", "tvplay"));
		ImageView collect = (ImageView) a.findViewById(R.id.collect);
		collect.performClick();
		assertEquals(R.drawable.collect, shadowOf(collect.getDrawable()).getCreatedFromResId());
		assertEquals(a.getString(R.string.shoucang), ShadowToast.getTextOfLatestToast());
		// what the favourites list reopens this page with
		PlayItem row = row(BookStore.getFavorites(false), "201");
		// The desc keeps the tag and the URL keeps the detail URL; the favourites list reopens the
		// page from both.
		assertEquals("tvplay", row.getDesc());
		assertEquals(DETAIL, row.getUrl());
		// A second click removes the favourite.
		collect.performClick();
		assertFalse(BookStore.isFavorite("tvplay", "201"));
		assertEquals(a.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addShortcutSendsTheLauncherAnIntentThatReopensThisPage() {
		VideoDetailActivity a = open(detailIntent("201", "tvplay"));
		a.findViewById(R.id.addshortcut).performClick();
		// Takes the first broadcast of the application, so the click must be the only broadcast in
		// this test.
		Intent broadcast = shadowOf(a.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcast.getAction());
		assertEquals("Series 1", broadcast.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent shortcut = broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(VideoDetailActivity.class.getName(), shortcut.getComponent().getClassName());
		// Opening the shortcut's own intent loads the same series, so work id, tag and URL
		// travelled inside it.
		assertEquals("Series 1", text(open(shortcut), R.id.title));
	}
}
