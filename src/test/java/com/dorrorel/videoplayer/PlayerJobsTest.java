/*
 * Tests the player screens against the stub server. Activity_Player is started with the Intent the
 * ad screen produced, then awaited until its VideoView plays and playState is PLAYER_PREPARED.
 * Touches, key presses, lifecycle steps and engine callbacks called by hand then drive it. Asserts
 * read views, button icons, the music stream volume, window brightness, the wake lock and rows
 * written to BookStore. The last two tests check VideoViewPlayingActivity's wake lock and its
 * network dialogs.
 */
package com.dorrorel.videoplayer;

import static com.dorrorel.videoplayer.DetailJobsTest.*;
import static com.dorrorel.videoplayer.PlayJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.dorrorel.db.BookStore;
import com.dorrorel.down.MainService;
import com.dorrorel.res.ResIds;
import com.dorrorel.share.WeChatShareDialog;
import com.dorrorel.test.AppTestEnv;
import com.dorrorel.videoplayer.model.PlayItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/** Activity_Player as the ad screen opens it, its controls and top bar; VideoViewPlayingActivity. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {

	@Before
	public void setUp() throws Exception {
		AppTestEnv.setUp();
	}

	static ActivityController<Activity_Player> start(Intent intent) {
		// setup runs create, start and resume; the wait then covers the asynchronous prepare, so
		// every test begins from a playing, prepared player.
		ActivityController<Activity_Player> c = Robolectric.buildActivity(Activity_Player.class, intent).setup();
		AppTestEnv.waitFor(() -> c.get().videoView.isPlaying() && c.get().playState == PlayerState.PLAYER_PREPARED);
		return c;
	}

	/** Film 2's first part, opened from its detail page through the ad screen. */
	static Activity_Player film2() {
		// Chains PlayJobsTest's helpers, so film 102's own play request and ad run before the
		// player opens.
		return start(playerIntent(adScreen(adIntentFromDetail("102", "movie")))).get();
	}

	static void click(Activity_Player p, int id) {
		p.findViewById(id).performClick();
	}

	static int icon(Activity_Player p, int id) {
		// Reads the resource id the button's drawable was created from, so tests can tell which
		// icon a state switched to.
		return shadowOf(((ImageButton) p.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** A finger put on v at x0, y0, moved to x1, y1 and lifted. */
	static void drag(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		// A move runs through two MOVE events, halfway and at the end; a tap at one point sends
		// only DOWN and UP.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		if (x0 != x1 || y0 != y1) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	@Test
	public void watchingShowsTitleSiteClockAndProgressWritesHistoryAndClosesAtTheEnd() {
		Activity_Player p = film2();
		assertEquals("Film 2", text(p, R.id.play_title_info_name));
		assertEquals("Example Kino", text(p, R.id.play_title_info_origin));
		assertTrue(text(p, R.id.play_tv_cur_time).matches("\\d\\d:\\d\\d"));
		// With the clock advanced 3 s, the video reports 00:03 of 01:00, and the bottom bar's
		// progress counts seconds, so it reads 3.
		idle(3000);
		assertEquals("00:03", text(p, R.id.time_current));
		assertEquals("01:00", text(p, R.id.time));
		assertEquals(3, p.bottomBar.getProgress());
		// what the history list reopens: this detail page
		PlayItem history = row(BookStore.getHistory(), "102");
		assertEquals("movie", history.getDesc());
		assertEquals(DETAIL, history.getUrl());
		// 58 more seconds passes the 60 s end, and reaching the end finishes the activity.
		idle(58000);
		assertTrue(p.isFinishing());
	}

	@Test
	public void playPauseSeekScalingAndVolumeBar() {
		Activity_Player p = film2();
		click(p, R.id.btn_playpause);
		assertFalse(p.videoView.isPlaying());
		assertEquals(R.drawable.play_btn_style, icon(p, R.id.btn_playpause));
		click(p, R.id.btn_playpause);
		assertTrue(p.videoView.isPlaying());

		// At 20 s, next jumps 15 s ahead to 35 and last goes 15 s back to 20; positions read in
		// seconds here.
		idle(20000);
		click(p, R.id.btn_next);
		idle(200);
		assertEquals(35, p.videoView.getCurrentPosition());
		click(p, R.id.btn_last);
		idle(200);
		assertEquals(20, p.videoView.getCurrentPosition());
		View bar = p.findViewById(R.id.mediacontroller_progress);
		// Dragging from the middle to 80% of the bar moves bottomBar progress past 40 of 60, and
		// the video seeks there within the 100 ms idle.
		drag(bar, bar.getWidth() / 2f, 1, bar.getWidth() * 0.8f, 1);
		int target = p.bottomBar.getProgress();
		assertTrue(target > 40);
		idle(100);
		assertEquals(target, p.videoView.getCurrentPosition());

		// Each fullscreen click swaps the button between the zoom-out and zoom-in icons.
		click(p, R.id.btn_fullscreen);
		assertEquals(R.drawable.ic_zoom_out_btn_videoplayer_style, icon(p, R.id.btn_fullscreen));
		click(p, R.id.btn_fullscreen);
		assertEquals(R.drawable.ic_zoom_in_btn_videoplayer_style, icon(p, R.id.btn_fullscreen));

		// The voice button shows the vertical volume bar with the pressed icon. An upward drag
		// from 90% to 10% of its height raises music volume above three quarters of maxVolume.
		click(p, R.id.btn_voice);
		assertEquals(View.VISIBLE, p.vSeekBar.getVisibility());
		assertEquals(R.drawable.ic_volume_btn_videoplayer_pressed, icon(p, R.id.btn_voice));
		idle(100);
		drag(p.vSeekBar, 1, p.vSeekBar.getHeight() * 0.9f, 1, p.vSeekBar.getHeight() * 0.1f);
		AudioManager audio = (AudioManager) p.getSystemService(Context.AUDIO_SERVICE);
		assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > p.maxVolume * 3 / 4);
	}

	@Test
	public void edgeSwipesSetBrightnessAndVolumeBarsHideAfter5sAndATapShowsThem() {
		Activity_Player p = film2();
		View screen = p.getWindow().getDecorView();
		int w = screen.getWidth(), h = screen.getHeight();
		AudioManager audio = (AudioManager) p.getSystemService(Context.AUDIO_SERVICE);
		// Volume starts at 0 so the later swipe's effect can be measured. A swipe on the left 5%
		// of the screen from 80% to 50% height sets brightness to 0.8. A swipe on the right edge
		// from 80% to 30% sets volume to half of maxVolume.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		drag(screen, w * 0.05f, h * 0.8f, w * 0.05f, h * 0.5f);
		assertEquals(0.8f, p.getWindow().getAttributes().screenBrightness, 0.01f);
		assertEquals(View.VISIBLE, p.operationView.getVisibility());
		drag(screen, w * 0.95f, h * 0.8f, w * 0.95f, h * 0.3f);
		assertEquals(p.maxVolume / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(R.drawable.video_volumn_bg, shadowOf(p.operationIcon.getDrawable()).getCreatedFromResId());
		// After 5 s the overlay and the top bar hide. A tap without movement brings both bars
		// back, and 5 s later they hide again.
		idle(5000);
		assertEquals(View.GONE, p.operationView.getVisibility());
		assertEquals(View.GONE, p.topBar.getVisibility());
		drag(screen, w / 2f, h / 2f, w / 2f, h / 2f);
		assertEquals(View.VISIBLE, p.topBar.getVisibility());
		assertEquals(View.VISIBLE, p.bottomBar.getVisibility());
		idle(5000);
		assertEquals(View.GONE, p.topBar.getVisibility());
	}

	@Test
	public void bufferingShowsItsPercentageUntilFull() {
		Activity_Player p = film2();
		View wait = p.findViewById(R.id.layout_wait);
		assertEquals(View.GONE, wait.getVisibility());
		// what the engine reports while it refills its cache
		p.videoView.onInfo(null, 701, 0);
		p.videoView.onBufferingUpdate(null, 40);
		idle(0);
		assertEquals(View.VISIBLE, wait.getVisibility());
		assertTrue(text(p, R.id.chcheview_info).endsWith(" 40 %"));
		p.videoView.onBufferingUpdate(null, 100);
		idle(0);
		assertEquals(View.GONE, wait.getVisibility());
	}

	@Test
	public void backTheBackButtonOrAnErrorClosesThePlayer() {
		Activity_Player p = film2();
		// Back finishes the player and stops playback, as does the title bar's back button below.
		p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(p.isFinishing());
		assertFalse(p.videoView.isPlaying());
		Intent intent = playerIntent(adScreen(clipIntent("401")));
		Activity_Player clip = start(intent).get();
		click(clip, R.id.btn_back);
		assertTrue(clip.isFinishing());
		// a source the server doesn't have: the engine reports error 1
		intent.putExtra("strvideosource", "http://catalog.videoapi.example/media/none.mp4");
		// The clip's Intent is reused with only the source changed, so the error the engine
		// reports is what closes this player.
		Activity_Player failed = Robolectric.buildActivity(Activity_Player.class, intent).setup().get();
		AppTestEnv.waitFor(() -> failed.isFinishing());
	}

	@Test
	public void topBarFavouriteShareDownloadAndBrightnessHint() {
		// unfavourite and open come from DetailJobsTest. Clearing 102 first makes its state known
		// before the detail page's collect button sets it.
		unfavourite("102");
		VideoDetailActivity d = open(detailIntent("102", "movie"));
		d.findViewById(R.id.collect).performClick();
		d.findViewById(R.id.play).performClick();
		Activity_Player p = start(playerIntent(adScreen(shadowOf(d).getNextStartedActivity()))).get();
		// The player shows the collected icon for an item collected on the detail page. Like
		// toggles it off in BookStore, then on again, and the stored row keeps the movie tag and
		// the detail URL.
		assertEquals(R.drawable.collect, icon(p, R.id.btn_like));
		click(p, R.id.btn_like);
		assertFalse(BookStore.isFavorite("movie", "102"));
		assertEquals(R.drawable.detail_collect_ico_selector, icon(p, R.id.btn_like));
		click(p, R.id.btn_like);
		PlayItem row = row(BookStore.getFavorites(false), "102");
		assertEquals("movie", row.getDesc());
		assertEquals(DETAIL, row.getUrl());

		// The share dialog pauses playback; dismissing it resumes playback once the looper runs.
		click(p, R.id.btn_share);
		assertTrue(ShadowDialog.getLatestDialog() instanceof WeChatShareDialog);
		assertFalse(p.videoView.isPlaying());
		ShadowDialog.getLatestDialog().dismiss();
		idle(0);
		assertTrue(p.videoView.isPlaying());

		// Download starts MainService with the part id, play URL, title and tag as extras.
		click(p, R.id.btn_download);
		Intent service = shadowOf(p).getNextStartedService();
		assertEquals(MainService.class.getName(), service.getComponent().getClassName());
		assertEquals("102-1", service.getStringExtra("WORKID"));
		assertEquals(PLAY, service.getStringExtra("URL"));
		assertEquals("Film 2", service.getStringExtra("NAME"));
		assertEquals("movie", service.getStringExtra("TAG"));

		// The brightness button shows exactly one toast.
		int toasts = ShadowToast.shownToastCount();
		click(p, R.id.btn_bright);
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
	}

	@Test
	public void seeksStopAtTheStartWaitForBufferingAndAResumeGoesBack30s() {
		ActivityController<Activity_Player> c = start(playerIntent(adScreen(clipIntent("401"))));
		Activity_Player p = c.get();
		// At 10 s, last would go back 15 s to -5; the position stops at 0 instead.
		idle(10000);
		click(p, R.id.btn_last);
		idle(100);
		assertEquals(0, p.videoView.getCurrentPosition());
		// While buffering is reported, next does not move the position; 702 ends buffering before
		// the resume checks.
		p.videoView.onInfo(null, 701, 0);
		click(p, R.id.btn_next);
		idle(100);
		assertEquals(0, p.videoView.getCurrentPosition());
		p.videoView.onInfo(null, 702, 0);
		// back from 25 s it goes on from there; back from 50 s it goes on 30 s earlier
		idle(25000);
		c.pause().resume();
		idle(100);
		assertTrue(p.videoView.isPlaying());
		assertEquals(25, p.videoView.getCurrentPosition());
		idle(25000);
		c.pause().resume();
		idle(100);
		assertEquals(20, p.videoView.getCurrentPosition());
	}

	@Test
	public void bothPlayersKeepTheScreenOnOnlyWhileInFront() {
		// ShadowPowerManager returns the most recently created wake lock. The player holds it only
		// between resume and pause, and VideoViewPlayingActivity does the same with its own lock.
		ActivityController<Activity_Player> c = start(playerIntent(adScreen(clipIntent("401"))));
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		c.pause();
		assertFalse(lock.isHeld());
		c.resume();
		assertTrue(lock.isHeld());
		ActivityController<VideoViewPlayingActivity> v = Robolectric.buildActivity(VideoViewPlayingActivity.class).setup();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		v.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void videoViewPlayingActivityWithoutASourceAsksOnMobileDataAndClosesWithoutNetwork() {
		// On mobile data, VideoViewPlayingActivity without a source shows its control bar and an
		// hh:mm:ss clock, then asks in a dialog; cancel finishes it.
		AppTestEnv.setNetwork(ConnectivityManager.TYPE_MOBILE);
		VideoViewPlayingActivity mobile = Robolectric.buildActivity(VideoViewPlayingActivity.class).setup().get();
		assertEquals(View.VISIBLE, mobile.findViewById(R.id.controlbar).getVisibility());
		assertTrue(text(mobile, R.id.currentsystemtime).matches("\\d\\d:\\d\\d:\\d\\d"));
		AppTestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(ResIds.cancelLayout).performClick();
		assertTrue(mobile.isFinishing());

		// With no network, the wait ensures a new dialog rather than the earlier one. Its cancel
		// button is hidden, and OK finishes the screen.
		AppTestEnv.setNetwork(-1);
		VideoViewPlayingActivity offline = Robolectric.buildActivity(VideoViewPlayingActivity.class).setup().get();
		AppTestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != ask);
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(ResIds.cancelLayout).getVisibility());
		ShadowDialog.getLatestDialog().findViewById(ResIds.okLayout).performClick();
		assertTrue(offline.isFinishing());
	}
}
