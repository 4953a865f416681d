/*
 * Tests SouSuoActivity. Queries are typed through the screen's own keyboard with AppTestEnv.type,
 * and Latin words are picked from the CandidateView strip. Results come from the stub server, or
 * are posted straight to the screen's handler as message 100 with a JSON body. Tests check list
 * rows, the load-more footer, the page and results state, the empty and refresh panels, and which
 * activity a tapped result starts for its tag.
 */
package com.dorrorel.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.keyboard.CandidateView;
import com.dorrorel.music.MusicPlayActivity;
import com.dorrorel.test.AppTestEnv;
import com.dorrorel.uyghur.UyghurTextTest.TextCanvas;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.CatalogServer;

/** Search as the title bar's search button opens it, typed on the screen's own keyboard. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * Typed after a query; in both keyword tests the search runs once this key is typed.
	 */
	private static final String GO = "" + (char) -3;
	private SouSuoActivity screen;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		AppTestEnv.setUp();
		// A plain Activity is built only to give the Intent a Context for setClass.
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		screen = Robolectric.buildActivity(SouSuoActivity.class, new Intent().setClass(main, SouSuoActivity.class))
				.setup().get();
		list = screen.resultList;
	}

	/** Latin letters (shift to them), then the Latin candidate of the strip picked by a tap on it. */
	private void typeLatin(String word) {
		// The strip's candidates are found by drawing it on a TextCanvas, which records each text
		// and its x. A down and up 1 px right of the word's start picks it. If the word isn't
		// drawn, indexOf gives -1 and the get call throws.
		AppTestEnv.type(screen, (char) -1 + word);
		CandidateView strip = AppTestEnv.find(screen.getWindow().getDecorView(), CandidateView.class);
		TextCanvas shown = new TextCanvas();
		strip.draw(shown);
		float x = shown.xs.get(shown.texts.indexOf(word)) + 1;
		strip.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
		strip.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, 5, 0));
	}

	private String rowTitle(int position) {
		// The row must be scrolled in and laid out before it has a child view; the child index is
		// the position minus the first visible position.
		list.setSelection(position);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		return ((TextView) row.findViewById(R.id.search_list_item_img_name)).getText().toString();
	}

	private Intent open(int position) {
		list.performItemClick(null, position, position);
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void keywordFindsTheServersMatchesPageByPageAndOpensThem() {
		typeLatin("m");
		AppTestEnv.type(screen, GO);
		AppTestEnv.waitFor(() -> list.getVisibility() == View.VISIBLE);
		// five of six matches and the "more" row
		assertEquals(6, list.getCount());
		assertEquals("\u0626\u0649\u0633\u0645\u0649:Film 1", rowTitle(0));

		// scrolled to the end, the next page loads
		list.setSelection(5);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Reporting scroll state 0, idle, at the last row loads the next page. There are six
		// matches in all, so the more row gives way to the sixth result and the count stays 6.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
		AppTestEnv.waitFor(() -> list.getCount() == 6 && screen.results.get(5) != null);
		assertEquals("\u0626\u0649\u0633\u0645\u0649:Album 3", rowTitle(5));

		Intent detail = open(0);
		assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("101", detail.getStringExtra("strWorkID"));
		assertEquals("movie", detail.getStringExtra("tag"));
		// Album results open MusicPlayActivity with the music endpoint as hostUrl.
		Intent album = open(5);
		assertEquals(MusicPlayActivity.class.getName(), album.getComponent().getClassName());
		assertEquals("303", album.getStringExtra("strWorkID"));
		assertEquals("http://catalog.videoapi.example/music.php", album.getStringExtra("hostUrl"));
	}

	@Test
	public void noMatchShowsTheEmptyStateAndAFailedSearchIsRetried() {
		AppTestEnv.type(screen, "\u0633\u0627\u0644\u0627\u0645" + GO);
		// The empty state shows its text with the spinner hidden and the list gone.
		AppTestEnv.waitFor(() -> screen.loadingText.getVisibility() == View.VISIBLE
				&& screen.loadingBar.getVisibility() == View.GONE);
		assertEquals("\u0626\u0649\u0632\u062f\u0649\u06af\u06d5\u0646 \u0645\u06d5\u0632\u0645\u06c7\u0646 \u062a\u06d0\u067e\u0649\u0644\u0645\u0649\u062f\u0649....",
				screen.loadingText.getText().toString());
		assertEquals(View.GONE, list.getVisibility());

		// a series, in the server's tag spelling "tvplay"
		screen.searchText.performClick();
		AppTestEnv.type(screen, ("" + (char) -5).repeat(5));
		typeLatin("series");
		// The first search request fails and shows the refresh layout. Its button repeats the
		// search, whose two results open detail pages with the server's tvplay tag.
		CatalogServer.fail("/search.php", 1);
		screen.findViewById(R.id.search_button).performClick();
		AppTestEnv.waitFor(() -> screen.refreshLayout.getVisibility() == View.VISIBLE);
		screen.refreshButton.performClick();
		AppTestEnv.waitFor(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(2, list.getCount());
		Intent detail = open(0);
		assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("tvplay", detail.getStringExtra("tag"));
	}

	@Test
	public void recreatedScreenKeepsItsFocusedField() {
		// recreate destroys the activity and rebuilds it from saved state; focus on searchText
		// must survive that.
		ActivityController<SouSuoActivity> c = Robolectric.buildActivity(SouSuoActivity.class).setup();
		c.get().searchText.requestFocus();
		assertTrue(c.recreate().get().searchText.isFocused());
	}

	/** A search answer as SearchResponseCallback hands it on: page of total, n movies. */
	private void answer(int total, int n) {
		// Builds n identical items. total becomes total_page, so with 3 pages the screen still
		// asks for more after two answers.
		StringBuilder data = new StringBuilder();
		for (int i = 0; i < n; i++)
			data.append(i == 0 ? "" : ",").append("{'id':'1','title':'t','img':'','tag':'movie','url':'u'}");
		answer("{'result':'0000','pagedata':{'total_page':" + total + ",'total_num':11},'data':[" + data + "]}");
	}

	private void answer(String body) {
		// Message 100 carries the JSON body as obj; idling the main looper handles it at once,
		// without a network round trip.
		screen.handler.sendMessage(Message.obtain(screen.handler, 100, body));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void pagesAppendWhileTheServerHasMoreAndAFailedPageIsRetriedFromTheFooter() {
		AppTestEnv.type(screen, "\u0633");
		// Two pages of five give ten results plus a null placeholder at index 10 for the more row;
		// with two pages in, page is 3.
		answer(3, 5);
		answer(3, 5);
		// ten results and the "more" row, page 3 asked next
		assertEquals(11, list.getCount());
		assertNull(screen.results.get(10));
		assertEquals(3, screen.page);

		// Row 9 is scrolled in, then the more row is selected. The answer with result 0001 leaves
		// the footer showing its retry button.
		rowTitle(9);
		list.setSelection(10);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		answer("{'result':'0001'}");
		View retry = screen.resultAdapter.getFooter().findViewById(R.id.footview_button);
		assertEquals(View.VISIBLE, retry.getVisibility());
		retry.performClick();
		// Retry moves the footer to state 2 and sends a request that is still running. Cancelling
		// it makes the answer posted below the only one that lands.
		assertEquals(2, screen.resultAdapter.getFooter().getState());
		assertFalse(screen.requestHandle.isFinished());
		screen.requestHandle.cancel();

		// Page 3 of 3 adds one item, so the eleventh result replaces the more row, the count stays
		// 11, and loading more ends.
		answer(3, 1);
		assertEquals(11, list.getCount());
		assertFalse(screen.resultAdapter.isLoadingMore());
	}

	@Test
	public void resultTagsOpenTheDetailOrTheAlbumAndOthersAToast() {
		String[] tags = {"movie", "comic", "tvplay", "tvshow", "tv_play", "tv_show", "music", "musicplay", "clip", " "};
		// Results are replaced by maps holding only a tag, and the listener is called directly for
		// each position.
		screen.results = new ArrayList();
		for (String tag : tags) {
			HashMap item = new HashMap();
			item.put("tag", tag);
			screen.results.add(item);
		}
		SearchItemClickListener listener = new SearchItemClickListener(screen);
		for (int i = 0; i < tags.length; i++) {
			listener.onItemClick(list, null, i, i);
			Intent opened = shadowOf(screen).getNextStartedActivity();
			// The first six tags open the detail page and the next two the album player. The last
			// two, clip and a blank tag, open nothing and show one toast each, two in all.
			Class<?> expected = i < 6 ? VideoDetailActivity.class : i < 8 ? MusicPlayActivity.class : null;
			assertEquals(tags[i], expected == null ? null : expected.getName(),
					opened == null ? null : opened.getComponent().getClassName());
		}
		assertEquals(2, ShadowToast.shownToastCount());
	}
}
