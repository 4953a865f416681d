/*
 * Exercises the channel grid against the stub catalog server. Each test opens a channel from the
 * main activity and waits for its first page. It then pulls for more or to refresh, taps cells, or
 * clicks filter and sort tabs. Small static helpers turn a title into a loaded fragment, a drag
 * into a pull, and the loaded items into a space-separated id string. Assertions therefore compare
 * exactly which items the server sent, in which order.
 */
package com.dorrorel.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dorrorel.music.MusicPlayActivity;
import com.dorrorel.test.AppTestEnv;
import com.galnovan.json.FilterGrid;
import com.galnovan.json.VideoListData;

import lib.cache.core.CacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.CatalogServer;

@RunWith(RobolectricTestRunner.class)
public class MoviesGridFragmentTest {

	@Before
	public void setUp() throws Exception {
		AppTestEnv.setUp();
	}

	/**
	 * Returns only when the item count matches, the wait layout is gone and the sort bar has
	 * children. This means tabs built from the server's answer exist before a test clicks them.
	 */
	static MoviesGridFragment open(MainActivity a, String title, int count) {
		MainActivityTest.pick(a, title);
		MoviesGridFragment f = (MoviesGridFragment) a.currentFragment;
		AppTestEnv.waitFor(() -> f.movies.size() == count && f.listWaitLayout.getVisibility() == View.GONE
				&& f.topLayout.getChildCount() > 0);
		return f;
	}

	static GridView grid(MoviesGridFragment f) {
		return (GridView) f.rootView.findViewById(R.id.gv_movies_grid);
	}

	/** Drags the list by dy pixels (down > 0) and lets the pull's task run. */
	static void pull(MoviesGridFragment f, int position, int dy) {
		// The list is scrolled first because the position decides the pull's meaning: a pull up
		// from the last row asks for the next page, a pull down from row 0 refreshes.
		grid(f).setSelection(position);
		MainActivityTest.idle(50);
		View v = f.refreshView;
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		// Down, a quarter of dy, the full dy, then up, 10 ms apart; for dy -200 the finger goes to
		// y-50, then y-200. The 600 ms idle afterwards lets the release animation end and the
		// request start.
		for (int i = 0; i < actions.length; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], x, y + (i == 0 ? 0 : i == 1 ? dy / 4 : dy), 0));
		MainActivityTest.idle(600);
	}

	static String ids(MoviesGridFragment f) {
		StringBuilder b = new StringBuilder();
		// Items are raw-typed, so each is cast; the trailing space is trimmed, giving for example
		// "101 103".
		for (Object m : f.movies)
			b.append(((VideoListData.VideoItem) m).getId()).append(' ');
		return b.toString().trim();
	}

	static void tab(ViewGroup bar, int i) {
		bar.getChildAt(i).performClick();
	}

	static Intent cell(MoviesGridFragment f, int k) {
		// Passes child view k with position k, so it assumes the grid's first visible position is
		// 0.
		grid(f).performItemClick(grid(f).getChildAt(k), k, k);
		return shadowOf(f.getActivity()).getNextStartedActivity();
	}

	@Test
	public void pagesReloadsAndOpensCells() {
		MainActivity a = MainActivityTest.start();
		MoviesGridFragment f = open(a, "Live", 18);
		// A pull up from the last of 18 rows adds the next page, two more items for 20. A pull
		// down from the top then refreshes back to the first 18 and resets offset to 0.
		pull(f, 17, -200);
		AppTestEnv.waitFor(() -> f.movies.size() == 20);
		pull(f, 0, 200);
		AppTestEnv.waitFor(() -> f.movies.size() == 18 && f.offset == 0);
		// In the Live channel a cell opens the ad screen, passing the item id and the channel_live
		// type, instead of a detail page.
		Intent ad = cell(f, 1);
		assertEquals(Activity_Advertising.class.getName(), ad.getComponent().getClassName());
		assertEquals("502", ad.getStringExtra("strMovieID"));
		assertEquals("channel_live", ad.getStringExtra("type"));

		// Music cells open the album player; Movies cells open the detail page with the work id
		// and the detail API as hostUrl.
		assertEquals(MusicPlayActivity.class.getName(), cell(open(a, "Music", 3), 0).getComponent().getClassName());
		Intent detail = cell(open(a, "Movies", 3), 2);
		assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("103", detail.getStringExtra("strWorkID"));
		assertEquals("http://catalog.videoapi.example/api/detail.php", detail.getStringExtra("hostUrl"));
	}

	@Test
	public void filterAndSortTabsChangeWhatTheServerReturns() {
		MainActivity a = MainActivityTest.start();
		MoviesGridFragment f = open(a, "Movies", 3);
		// Each filter row is a container whose first child holds its tabs; the sort tabs sit
		// directly in the top bar.
		ViewGroup genre = (ViewGroup) ((ViewGroup) f.condsLayout.getChildAt(0)).getChildAt(0);
		ViewGroup year = (ViewGroup) ((ViewGroup) f.condsLayout.getChildAt(1)).getChildAt(0);
		ViewGroup sort = (ViewGroup) f.topLayout.getChildAt(0);
		// liebiao opens the filter panel that holds the genre and year rows.
		f.rootView.findViewById(R.id.liebiao).performClick();
		assertEquals(View.VISIBLE, f.condsLayout.getVisibility());
		tab(genre, 0); // Action
		AppTestEnv.waitFor(() -> "101 103".equals(ids(f)));
		tab(year, 1); // 2013, keeping the genre
		AppTestEnv.waitFor(() -> "103".equals(ids(f)));
		tab(genre, 2); // all genres, keeping the year
		AppTestEnv.waitFor(() -> "102 103".equals(ids(f)));
		tab(year, 2);
		AppTestEnv.waitFor(() -> "101 102 103".equals(ids(f)));
		tab(sort, 1); // Popular
		AppTestEnv.waitFor(() -> "102 101 103".equals(ids(f)));

		tab(genre, 1); // Drama
		AppTestEnv.waitFor(() -> "102".equals(ids(f)));
		tab(year, 0); // 2014: no item is both
		// With no matching item the content layout hides, yet a real touch still opens the filter
		// panel, so conditions can be changed from the empty state.
		AppTestEnv.waitFor(() -> f.rootView.findViewById(R.id.layout_content).getVisibility() == View.GONE);
		MainActivityTest.touch(f.rootView.findViewById(R.id.liebiao));
		assertTrue(f.condsLayout.isShown());
		MainActivityTest.touch(genre.getChildAt(0)); // Action, keeping 2014
		AppTestEnv.waitFor(() -> "101".equals(ids(f)));
	}

	@Test
	public void nextPageKeepsTheServersConditionsAndTabsWorkAfterAFailedFirstPage() {
		MainActivity a = MainActivityTest.start();
		MoviesGridFragment f = open(a, "Live", 18);
		// After Popular is chosen, the next page must ask with the sort order the server echoed
		// back, so its tail arrives in that order.
		tab((ViewGroup) f.topLayout.getChildAt(0), 1); // Popular
		AppTestEnv.waitFor(() -> f.movies.size() == 18 && ids(f).startsWith("501 502 520"));
		pull(f, 17, -200);
		AppTestEnv.waitFor(() -> f.movies.size() == 20);
		assertTrue(ids(f).endsWith("505 504 503")); // asked with the order the server echoed
		// offset 18 shows the second request started right after the first 18 items.
		assertEquals(18, f.offset);
		assertEquals(36, f.pageSize);

		// The next list request fails, so Movies shows its refresh layout. Its two filter rows
		// still come up, and clicking a tab loads a list despite the failed first page.
		CatalogServer.fail("/list.php", 1);
		MainActivityTest.pick(a, "Movies");
		MoviesGridFragment m = (MoviesGridFragment) a.currentFragment;
		AppTestEnv.waitFor(() -> m.condsLayout.getChildCount() == 2
				&& m.rootView.findViewById(R.id.layout_refresh).getVisibility() == View.VISIBLE);
		tab((ViewGroup) ((ViewGroup) m.condsLayout.getChildAt(0)).getChildAt(0), 1); // Drama
		AppTestEnv.waitFor(() -> "102".equals(ids(m)));
	}

	@Test
	public void filtersComeFromTheCacheUnderTheChannelTag() {
		MainActivity a = MainActivityTest.start();
		// A FilterGrid cached under the channel tag "movie" with lifetime 172800 replaces the
		// server's filters. Only its single Year row shows, and its 2013 tab yields 102 and 103.
		CacheManager.getInstance(a).put("movie", new FilterGrid("{'conds':[{'name':'Year','field':'year','values':"
				+ "[{'title':'2013','term':'2013','ID':'2013'}]}],'orders':[]}"), 172800);
		MoviesGridFragment f = open(a, "Movies", 3);
		assertEquals(1, f.condsLayout.getChildCount());
		tab((ViewGroup) ((ViewGroup) f.condsLayout.getChildAt(0)).getChildAt(0), 0);
		AppTestEnv.waitFor(() -> "102 103".equals(ids(f)));
	}
}
