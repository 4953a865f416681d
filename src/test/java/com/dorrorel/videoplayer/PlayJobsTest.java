/*
 * Covers the path from a play tap to the player. The detail page's play button, or a clip tap in
 * its list, starts Activity_Advertising. That screen requests play info, shows an image or video
 * ad with a countdown, then finishes and starts Activity_Player with the video source. Helpers
 * build each Intent and step the paused main looper so the ad's timers fire. Tests cover both ad
 * kinds, the no-ad case, and a single retry of a failed play request.
 */
package com.dorrorel.videoplayer;

import static com.dorrorel.videoplayer.DetailJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dorrorel.res.ResIds;
import com.dorrorel.test.AppTestEnv;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.CatalogServer;

/** Play taps on the detail page, and the pre-roll ad screen they open. */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {
	/**
	 * The play endpoint passed as hostUrl, and the video URL the player must receive as
	 * strvideosource.
	 */
	static final String PLAY = "http://catalog.videoapi.example/play.php";
	static final String VIDEO = "http://catalog.videoapi.example/media/v1.mp4";

	@Before
	public void setUp() throws Exception {
		AppTestEnv.setUp();
	}

	/**
	 * Moves the main looper's clock forward, running every countdown tick and timer due within
	 * that time.
	 */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** What the detail page's play button starts. */
	static Intent adIntentFromDetail(String id, String tag) {
		// open and detailIntent come from DetailJobsTest through the static import.
		VideoDetailActivity d = open(detailIntent(id, tag));
		d.findViewById(R.id.play).performClick();
		return shadowOf(d).getNextStartedActivity();
	}

	/** What the clip channel's list starts for a clip. */
	static Intent clipIntent(String id) {
		// Holds the extras the clip channel sends, so the ad screen can start for a clip without
		// going through the list; the id fills both strMovieID and strWorkID.
		return new Intent().putExtra("tag", "clip").putExtra("hostUrl", PLAY).putExtra("xiangxiyemianurl", PLAY)
				.putExtra("type", "channel_short").putExtra("strMovieID", id).putExtra("strMovieName", "Clip")
				.putExtra("strPicurl", "").putExtra("strSiteName", "Example Cinema").putExtra("strWorkID", id);
	}

	static Activity_Advertising adScreen(Intent intent) {
		return Robolectric.buildActivity(Activity_Advertising.class, intent).setup().get();
	}

	/** Lets the ad run its course; the Intent it then opens the player with. */
	static Intent playerIntent(Activity_Advertising a) {
		// Each wait round advances the clock 500 ms, so a countdown of several seconds runs out
		// within a few rounds. The ad screen must also finish itself once it has started the
		// player.
		AppTestEnv.waitFor(() -> {
			idle(500);
			return shadowOf(a).peekNextStartedActivity() != null;
		});
		assertTrue(a.isFinishing());
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void playButtonShowsTheImageAdWithItsCountdownThenOpensThePlayer() {
		Intent intent = adIntentFromDetail("101", "movie");
		assertEquals(Activity_Advertising.class.getName(), intent.getComponent().getClassName());
		// The play button asks for the first part, so the work id gains the suffix -1.
		assertEquals("101-1", intent.getStringExtra("strMovieID"));
		Activity_Advertising a = adScreen(intent);
		AppTestEnv.waitFor(() -> a.countdownView.getVisibility() == View.VISIBLE);
		assertNotNull(((ImageView) a.findViewById(R.id.advert_image)).getDrawable());
		// The countdown starts at 4 and drops one per second; after one second no player has
		// started yet.
		assertEquals("4", a.countdownView.getText().toString());
		idle(1000);
		assertEquals("3", a.countdownView.getText().toString());
		assertNull(shadowOf(a).peekNextStartedActivity());
		Intent player = playerIntent(a);
		assertEquals(Activity_Player.class.getName(), player.getComponent().getClassName());
		assertEquals(VIDEO, player.getStringExtra("strvideosource"));
		assertEquals(PLAY, player.getStringExtra("hostUrl"));
	}

	@Test
	public void partsAndEpisodesOpenTheAdScreenForThemselves() {
		VideoDetailActivity movie = open(detailIntent("101", "movie"));
		// Part and episode cells go straight to the ad screen with ids built from their position.
		// Position 1 of film 101 gives 101-2, and position 2 of series 201 gives 201-s2-3.
		grid(movie).performItemClick(null, 1, 1);
		assertEquals("101-2", shadowOf(movie).getNextStartedActivity().getStringExtra("strMovieID"));
		VideoDetailActivity series = open(detailIntent("201", "tvplay"));
		grid(series).performItemClick(null, 2, 2);
		Intent episode = shadowOf(series).getNextStartedActivity();
		assertEquals("201-s2-3", episode.getStringExtra("strMovieID"));
		assertEquals("tvplay", episode.getStringExtra("tag"));
	}

	@Test
	public void videoAdPlaysForItsTimeThenStops() {
		Activity_Advertising a = adScreen(clipIntent("403"));
		AppTestEnv.waitFor(() -> a.countdownView.getVisibility() == View.VISIBLE);
		// A video ad plays in the screen's own VideoView under a 2 s countdown and is stopped
		// before the player opens.
		assertTrue(a.videoView.isPlaying());
		assertEquals("2", a.countdownView.getText().toString());
		assertEquals(VIDEO, playerIntent(a).getStringExtra("strvideosource"));
		assertFalse(a.videoView.isPlaying());
	}

	@Test
	public void withoutAnAdThePlayerOpensAtOnce() {
		Activity_Advertising a = adScreen(clipIntent("401"));
		// Clip 401 has no ad in the stub data, so the countdown stays hidden and the player starts
		// without waiting.
		AppTestEnv.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(View.GONE, a.countdownView.getVisibility());
		assertEquals(VIDEO, shadowOf(a).getNextStartedActivity().getStringExtra("strvideosource"));
	}

	@Test
	public void aFailedRequestIsRetriedOnceThenTheErrorDialogClosesTheScreen() {
		// One failed request is absorbed by the single retry. With two failures, retryCount stops
		// at 1 and an error dialog appears; its OK button finishes the screen without starting a
		// player.
		CatalogServer.fail("/play.php", 1);
		assertEquals(VIDEO, playerIntent(adScreen(clipIntent("401"))).getStringExtra("strvideosource"));

		CatalogServer.fail("/play.php", 2);
		Activity_Advertising failed = adScreen(clipIntent("401"));
		AppTestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, failed.retryCount);
		ShadowDialog.getLatestDialog().findViewById(ResIds.okLayout).performClick();
		assertTrue(failed.isFinishing());
		assertNull(shadowOf(failed).getNextStartedActivity());
	}
}
