/*
 * Tests the static favourites and history store against the Robolectric application, with a new
 * singleton built before each test. Favourites are matched by type and work id, and adding one
 * twice keeps a single row. History keeps one row per work, newest first, and holds at most 31
 * rows.
 */
package com.dorrorel.db;

import static org.junit.Assert.*;

import com.dorrorel.videoplayer.model.PlayItem;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookStoreTest {

	/**
	 * Clears the private static bookStore field by reflection before getInstance runs, so
	 * getInstance builds a new store instead of returning the existing one; every static BookStore
	 * call below relies on that instance.
	 */
	@Before
	public void open() throws Exception {
		// a new store on this test's own files, not the one an earlier test opened
		Field store = BookStore.class.getDeclaredField("bookStore");
		store.setAccessible(true);
		store.set(null, null);
		BookStore.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * Desc is set to the type so the tests can check that the stored kind comes back intact; only
	 * workId, type and time vary between calls.
	 */
	private static PlayItem item(String workId, String type, long time) {
		PlayItem p = new PlayItem();
		p.setWorkId(workId);
		p.setType(type);
		p.setDesc(type);
		p.setTitle("T" + workId);
		p.setUrl("http://h/d.php");
		p.setPicUrl("http://h/p.jpg");
		p.setTimeMillis(time);
		return p;
	}

	@Test
	public void favouritesAreAddedListedByKindAndRemoved() {
		assertEquals(1, BookStore.addFavorite(item("f1", "movie", 1000)));
		assertEquals(1, BookStore.addFavorite(item("f2", "music", 2000)));
		// A second add with the same type and work id still returns 1, yet the size check below
		// finds one movie row, not two.
		assertEquals(1, BookStore.addFavorite(item("f1", "movie", 3000)));
		// The flag separates the kinds: false gives the one movie here and true gives the one
		// music item checked two lines down.
		List movies = BookStore.getFavorites(false);
		assertEquals(1, movies.size());
		PlayItem f1 = (PlayItem) movies.get(0);
		assertEquals("Tf1", f1.getTitle());
		assertEquals("movie", f1.getDesc());
		assertEquals("http://h/d.php", f1.getUrl());
		assertEquals(1, BookStore.getFavorites(true).size());
		// The padded id " f1 " still matches, while the same id under another type does not, so
		// both type and a trimmed id take part in the match.
		assertTrue(BookStore.isFavorite("movie", " f1 "));
		assertFalse(BookStore.isFavorite("music", "f1"));
		assertEquals(1, BookStore.removeFavorite(f1));
		assertFalse(BookStore.isFavorite("movie", "f1"));
		assertEquals(0, BookStore.getFavorites(false).size());
	}

	@Test
	public void historyKeepsOneRowPerWorkNewestFirstAndPrunesOld() {
		// Adds 32 distinct works with rising times; only 31 rows remain, so h1, the oldest, is
		// dropped and h2 ends up last.
		for (int i = 1; i <= 32; i++) {
			assertEquals(1, BookStore.addHistory(item("h" + i, "movie", i * 1000L)));
		}
		List history = BookStore.getHistory();
		assertEquals(31, history.size());
		assertEquals("h32", ((PlayItem) history.get(0)).getWorkId());
		assertEquals("h2", ((PlayItem) history.get(30)).getWorkId());
		// playing an old one again moves it to the top instead of adding a row
		BookStore.addHistory(item("h5", "movie", 0));
		// h5 was added again with time 0, older than every stored row, yet it comes first, so the
		// order does not follow the timeMillis passed in.
		history = BookStore.getHistory();
		assertEquals(31, history.size());
		assertEquals("h5", ((PlayItem) history.get(0)).getWorkId());
	}
}
