/*
 * Exercises the home page inside the main screen: the banner, the expandable list of sections with
 * one grid per section, and the links that open a section's channel. It also covers how the page
 * loads from the cache or the network when requests fail. grid() scrolls a section into view and
 * finds its grid among the laid-out rows. tap() clicks a grid cell through grid() and returns the
 * screen that cell started.
 */
package com.dorrorel.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.dorrorel.music.MusicPlayActivity;
import com.dorrorel.test.AppTestEnv;
import com.dorrorel.video.view.ChannelGroup;

import lib.cache.core.CacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.CatalogServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	@Before
	public void setUp() throws Exception {
		AppTestEnv.setUp();
	}

	/** The grid of section g as the list shows it, scrolled into view. */
	static GridView grid(HomeFragment h, int g) {
		ExpandableListView list = (ExpandableListView) h.rootView.findViewById(R.id.expandableListView);
		// Brings group g to the top, and the idle lets the list lay out the rows.
		list.setSelectedGroup(g);
		MainActivityTest.idle(50);
		for (int i = 0; i < list.getChildCount(); i++) {
			View grid = list.getChildAt(i).findViewById(R.id.GridView_toolbar);
			// Each section's grid is child 0 of its group, so the wanted row is the one whose flat
			// position matches that child.
			if (grid != null && list.getPositionForView(grid)
					== list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, 0)))
				return (GridView) grid;
		}
		// Reached when the grid was not among the laid-out rows.
		throw new AssertionError("section " + g);
	}

	static Intent tap(HomeFragment h, int g, int k) {
		GridView grid = grid(h, g);
		grid.performItemClick(grid.getChildAt(k), k, k);
		return shadowOf(h.getActivity()).getNextStartedActivity();
	}

	@Test
	public void bannerAndSectionsOpenTheirItemsAndChannels() {
		MainActivity a = MainActivityTest.start();
		HomeFragment h = (HomeFragment) a.currentFragment;
		assertEquals(4, h.viewPager.getAdapter().getCount());
		StringBuilder titles = new StringBuilder();
		for (Object g : h.sectionAdapter.getGroups())
			titles.append(((ChannelGroup) g).title).append(' ');
		assertEquals("Movies Series Music Clips ", titles.toString());
		ExpandableListView rows = (ExpandableListView) h.rootView.findViewById(R.id.expandableListView);
		// Scrolls to the last flat position so the end of the list can be checked.
		rows.setSelection(rows.getCount() - 1);
		MainActivityTest.idle(50);
		// the list ends with the last section's grid, no empty row after it
		assertNotNull(rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.GridView_toolbar));

		((View) h.bannerViews.get(3)).performClick();
		// The fourth banner page opens a web screen carrying its name.
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(Activity_WebView.class.getName(), web.getComponent().getClassName());
		assertEquals("Portal", web.getStringExtra("name"));

		// Cell 1 of the first section opens the detail screen for item 102 with the detail
		// address.
		Intent detail = tap(h, 0, 1);
		assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("102", detail.getStringExtra("strWorkID"));
		assertEquals("http://catalog.videoapi.example/api/detail.php", detail.getStringExtra("hostUrl"));
		assertEquals(MusicPlayActivity.class.getName(), tap(h, 2, 0).getComponent().getClassName());
		Intent ad = tap(h, 3, 0);
		assertEquals(Activity_Advertising.class.getName(), ad.getComponent().getClassName());
		assertEquals("401", ad.getStringExtra("strMovieID"));

		// The grid's parent's parent is the list that holds the section rows. It is searched for
		// the more link tagged "tvplay".
		ViewGroup list = (ViewGroup) grid(h, 1).getParent().getParent();
		View more = null;
		// The loop stops only on a match. Past the last row getChildAt gives null, and the test
		// ends with an exception.
		for (int i = 0; more == null; i++)
			if ("tvplay".equals(list.getChildAt(i).findViewById(R.id.hot_more) == null ? null
					: list.getChildAt(i).findViewById(R.id.hot_more).getTag()))
				more = list.getChildAt(i).findViewById(R.id.hot_more);
		more.performClick();
		// The link swaps in a grid fragment under that tag, which fills with the channel's two
		// items.
		AppTestEnv.waitFor(() -> ((MoviesGridFragment) a.currentFragment).movies.size() == 2);
		assertEquals("tvplay", a.currentFragment.getTag());
	}

	@Test
	public void freshCopiesSkipTheNetworkAndStaleOnesFallBackWhenItFails() {
		MainActivity a = MainActivityTest.start();
		a.finish();
		CacheManager c = CacheManager.getInstance(a);
		// After a first start has filled the cache, one failure is armed for the menu request and
		// one for the home request.
		CatalogServer.fail("/HomeMenu.php", 1);
		CatalogServer.fail("/home.php", 1);
		ShadowDialog.reset();
		MainActivityTest.start().finish(); // from "MenuTime" and "HomeTime": no update is offered
		assertNull(ShadowDialog.getLatestDialog());

		c.remove("MenuTime"); // as after its 2 days
		c.remove("HomeTime"); // as after its 3 hours
		MainActivity b = MainActivityTest.start(); // both asked: the failures still pending answer them
		// The failed requests do not write the markers back, yet the page still shows its 4
		// sections from the cached copies.
		assertNull(c.get("MenuTime"));
		assertNull(c.get("HomeTime"));
		assertEquals(4, ((HomeFragment) b.currentFragment).sectionAdapter.getGroupCount());
	}

	@Test
	public void withNothingCachedTheRetryPanelReloads() {
		// With nothing cached and the home request failing once, the retry panel shows. Its click
		// asks again, and that second request succeeds.
		CatalogServer.fail("/home.php", 1);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppTestEnv.waitFor(() -> a.currentFragment instanceof HomeFragment
				&& ((HomeFragment) a.currentFragment).rootView.findViewById(R.id.layout_refresh).isShown());
		HomeFragment h = (HomeFragment) a.currentFragment;
		h.rootView.findViewById(R.id.rel_refresh).performClick();
		AppTestEnv.waitFor(() -> h.homeScrollView.getVisibility() == View.VISIBLE);
		assertEquals(4, h.sectionAdapter.getGroupCount());
	}
}
