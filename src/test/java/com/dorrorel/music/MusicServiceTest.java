/*
 * Drives MusicService on its own, without the screen. The tests cover the queue position under
 * skip, what happens when a track completes in each repeat mode, and the notification and timer
 * thread that live as long as the service. Each test builds a service and a queue of three songs,
 * a, b and c, and destroys the service afterwards. Time moves only through idle on the main
 * looper.
 */
package com.dorrorel.music;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dorrorel.test.AppTestEnv;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the music screen's jobs rest on, in the playback service. */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {
	MusicService service;
	final ArrayList<MusicItem> songs = new ArrayList<MusicItem>();

	@Before
	public void setUp() throws Exception {
		AppTestEnv.setUp();
		service = Robolectric.buildService(MusicService.class).create().get();
		for (String title : new String[] {"a", "b", "c"}) {
			MusicItem m = new MusicItem();
			m.setTitle(title);
			m.setSinggername("S");
			// All three songs share one URL, so the tests tell them apart by title and index,
			// never by their media.
			m.setUrl("http://catalog.videoapi.example/media/s1.mp3");
			songs.add(m);
		}
	}

	@After
	public void tearDown() {
		service.onDestroy();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void queuePositionMovesAndWrapsBothWays() {
		// Skipping before open changes nothing, and the service stays uninitialized.
		service.skip(false); // no queue yet: nothing to move in
		assertFalse(service.isInitialized());
		service.open(songs, 2);
		idle(0);
		assertEquals("c", service.getTrackName());
		// From index 2, skip(false) goes to 0, so false steps forward and wraps; skip(true) then
		// steps back from 0 to 2 and then to 1.
		service.skip(false);
		idle(0);
		assertEquals(0, service.getmPlayPos());
		service.skip(true);
		idle(0);
		assertEquals(2, service.getmPlayPos());
		service.skip(true);
		idle(0);
		assertEquals("b", service.getTrackName());
		assertTrue(service.isPlaying());
		// the screen's tap on the playing row: stop, then open the same index again
		idle(5000);
		// Time passes first so the position is well past zero, which makes the restart below
		// visible.
		service.stop();
		service.open(service.getOnlinePlayList(), 1);
		idle(0);
		assertEquals(1, service.getmPlayPos());
		// Opening the same index again restarts the track from under one second.
		assertTrue(service.position() < 1000);
	}

	@Test
	public void atCompletionRepeatAllMovesOnAndRepeatOneReplays() {
		service.open(songs, 1);
		// Just past 30000 ms, track 1 completes and the default mode moves the queue on to 2.
		idle(30000 + 100);
		assertEquals(2, service.getmPlayPos());
		assertTrue(service.isPlaying());
		// Mode 1 replays: after another 30000 ms the index is still 2 and the position is back
		// under one second.
		service.setRepeatMode(1);
		idle(30000);
		assertEquals(2, service.getmPlayPos());
		assertTrue(service.isPlaying());
		assertTrue(service.position() < 1000);
		service.setRepeatMode(0);
		// Back in mode 0, track 2 completes and the queue wraps to index 0.
		idle(30000);
		assertEquals(0, service.getmPlayPos());
		assertTrue(service.isPlaying());
	}

	@Test
	public void notificationReopensTheAlbumItPlaysAndGoesWithTheService() throws Exception {
		// The album id, host URL and download flag set here come back as extras of the
		// notification's content Intent, with type fromNotitfication.
		service.setmAlbumID("301");
		service.setmGetURL("http://catalog.videoapi.example/music.php");
		service.setFromDownload(true);
		service.open(songs, 0);
		idle(0);
		NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(0);
		Intent back = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MusicPlayActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("fromNotitfication", back.getStringExtra("type"));
		assertEquals("301", back.getStringExtra("strWorkID"));
		assertEquals("http://catalog.videoapi.example/music.php", back.getStringExtra("hostUrl"));
		assertTrue(back.getBooleanExtra("isFromDownload", false));
		// Counts threads named Timer-, the names java.util.Timer gives its threads; after
		// onDestroy the notification must be gone and the count must drop.
		long tickers = tickers();
		service.onDestroy();
		assertNull(shadowOf(nm).getNotification(0));
		AppTestEnv.waitFor(() -> tickers() < tickers); // its one-second ticker ends too
	}

	static long tickers() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
	}
}
