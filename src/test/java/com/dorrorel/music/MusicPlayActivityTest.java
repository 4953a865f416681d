/*
 * Runs the music album screen from start to finish under Robolectric. Each test opens
 * MusicPlayActivity through an Intent and waits for the catalog data to load. It then taps rows
 * and control bar buttons and checks the views, the bound MusicService, BookStore, started
 * services and notifications. setUp hands the application a real MusicService instance to return
 * on bind, so the screen and the assertions share one playback state; tearDown destroys it. Time
 * moves only when the main looper is idled, so each idle call sets how far playback, ad rotation
 * and the clock advance.
 */
package com.dorrorel.music;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.dorrorel.db.BookStore;
import com.dorrorel.down.MainService;
import com.dorrorel.down.download.DownloadInfo;
import com.dorrorel.down.worker.DownloadManager;
import com.dorrorel.test.AppTestEnv;
import com.dorrorel.videoplayer.R;
import com.dorrorel.videoplayer.model.PlayItem;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stubserver.CatalogServer;

/** The music screen's jobs, run as a user runs them against the catalog server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayActivityTest {
	/**
	 * Passed as hostUrl in every album Intent; the history and favourite rows are later checked
	 * against this same value.
	 */
	static final String HOST = "http://catalog.videoapi.example/music.php";
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Built fresh for each test and registered for bindService, so the activity's binding and the
	 * assertions reach the same object.
	 */
	MusicService service;
	ActivityController<MusicPlayActivity> controller;

	@Before
	public void setUp() throws Exception {
		AppTestEnv.setUp();
		// the system's part: the started service answers the screen's bindService
		service = Robolectric.buildService(MusicService.class).create().get();
		// Maps the MusicService component to the binder from onBind, so the screen's bindService
		// connects to the instance built just above.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
				service.onBind(null));
	}

	@After
	public void tearDown() {
		// Each test builds its own service, so this ends the playback that test started.
		service.onDestroy();
	}

	/** The Intent that home, a music channel, search, favourites and history build. */
	static Intent album(String id) {
		// The type extra list marks album mode; open() skips its wait only when type is down.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MusicPlayActivity.class);
		i.putExtra("strWorkID", id);
		i.putExtra("tag", "music");
		i.putExtra("type", "list");
		i.putExtra("hostUrl", HOST);
		return i;
	}

	MusicPlayActivity open(Intent intent) {
		// setup runs create, start and resume, but the catalog load finishes later, so open()
		// polls the fields afterwards.
		controller = Robolectric.buildActivity(MusicPlayActivity.class, intent).setup();
		MusicPlayActivity a = controller.get();
		// No wait is made in download mode, which has no album, so polling for both fields there
		// would never end.
		if (!"down".equals(intent.getStringExtra("type")))
			AppTestEnv.waitFor(() -> a.mMusicList != null && a.mMusicAlmbum != null);
		return a;
	}

	static ListView list(MusicPlayActivity a) {
		return (ListView) a.findViewById(R.id.musicListView);
	}

	/** The row the list shows at this position. */
	static View row(MusicPlayActivity a, int position) {
		ListView lv = list(a);
		// Builds a new row view from the adapter instead of reading an on-screen child, so rows
		// can be checked without layout; position 0 is the album header and songs start at 1.
		return lv.getAdapter().getView(position, null, lv);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static int image(View v, int id) {
		// Gives the resource id the ImageView's drawable was created from, so icons are compared
		// by resource rather than by pixels.
		return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** A control bar button beside play/pause: -1 previous, 1 next, 2 download, 3 share. */
	static View control(MusicPlayActivity a, int offset) {
		// Finds a button by its place next to play/pause in the parent bar, so the offsets follow
		// the child order of that bar's layout.
		View play = a.findViewById(R.id.musicplaystop);
		ViewGroup bar = (ViewGroup) play.getParent();
		return bar.getChildAt(bar.indexOfChild(play) + offset);
	}

	static void tap(MusicPlayActivity a, int position) {
		// Passes the position as both position and id, then runs the looper tasks already due,
		// without moving the clock, so work posted by the click handler happens at once.
		list(a).performItemClick(row(a, position), position, position);
		idle(0);
	}

	static void idle(long ms) {
		// Moves the main looper's clock forward by ms and runs every task due by then, including
		// delayed posts such as ad flips and progress updates.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void media(int prepareMs, int errorAtMs) {
		// Every data source then gets a 30000 ms track that takes prepareMs to prepare; when
		// errorAtMs is above zero, an error with what 1 and extra 0 fires that far into playback.
		// For example, media(500, 0) starts playback 500 ms after the tap, with no error.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			ShadowMediaPlayer.MediaInfo m = new ShadowMediaPlayer.MediaInfo(30000, prepareMs);
			if (errorAtMs > 0)
				m.scheduleErrorAtOffset(errorAtMs, 1, 0);
			return m;
		});
	}

	@Test
	public void openingAnAlbumShowsHeaderSongsAndRotatingAdsAndWritesHistory() {
		MusicPlayActivity a = open(album("301"));
		// Three rows: the header and the two songs of album 301.
		assertEquals(3, list(a).getAdapter().getCount());
		View header = row(a, 0);
		// Header texts are checked with endsWith because each one starts with a label before the
		// colon.
		assertTrue(text(header, R.id.musicAlbumTitle).endsWith(":Album 1"));
		assertTrue(text(header, R.id.albumMusicCount).endsWith(":2"));
		assertTrue(text(header, R.id.albumPubTime).endsWith(":2013"));
		assertTrue(text(header, R.id.albumRating).endsWith(":5"));
		assertTrue(text(header, R.id.albumInfoText).endsWith(":Folk songs."));
		ImageView pic = (ImageView) header.findViewById(R.id.AlbumPic);
		// The album picture loads in the background, so it is polled rather than read once.
		AppTestEnv.waitFor(() -> pic.getDrawable() != null);
		assertEquals("Song 1", text(row(a, 1), R.id.musicitemname));
		assertEquals("Singer 1", text(row(a, 1), R.id.musicitemsinger));
		assertEquals("Song 2", text(row(a, 2), R.id.musicitemname));

		ViewFlipper flipper = (ViewFlipper) a.findViewById(R.id.musicguanggao);
		AppTestEnv.waitFor(() -> ((ImageView) flipper.getChildAt(0)).getDrawable() != null
				&& ((ImageView) flipper.getChildAt(1)).getDrawable() != null);
		// Two ads alternate, so 6000 ms later the shown child moves from 0 to 1 or from 1 to 0,
		// and 1 - shown covers both cases.
		int shown = flipper.getDisplayedChild();
		idle(6000);
		assertEquals(1 - shown, flipper.getDisplayedChild());

		// No song was played, so opening the album alone is enough to write this history row.
		PlayItem h = (PlayItem) BookStore.getHistory().get(0);
		assertEquals("301", h.getWorkId());
		assertEquals("Album 1", h.getTitle());
		assertEquals(HOST, h.getUrl());
		assertEquals("music", h.getDesc());
	}

	@Test
	public void aFailedLoadShowsTheRetryViewAndRetryLoads() {
		// Makes the first request to /music.php fail, so the screen's first load fails and the
		// retry below gets a real answer.
		CatalogServer.fail("/music.php", 1);
		// Built directly instead of through open(), which would wait for a list that this failed
		// load never fills.
		controller = Robolectric.buildActivity(MusicPlayActivity.class, album("302")).setup();
		MusicPlayActivity a = controller.get();
		View retry = a.findViewById(R.id.musicupdata);
		AppTestEnv.waitFor(() -> retry.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.mPager.getVisibility());
		assertNotNull(ShadowToast.getTextOfLatestToast());
		retry.performClick();
		AppTestEnv.waitFor(() -> a.mMusicList != null);
		assertEquals(View.GONE, retry.getVisibility());
		assertEquals(View.VISIBLE, a.mPager.getVisibility());
		// Album 302 gives four rows: the header and three songs.
		assertEquals(4, list(a).getAdapter().getCount());
	}

	@Test
	public void playPauseSeekNextAndPreviousWithClockAndMarkedRow() {
		// With a 500 ms prepare, the spinner shows and play is disabled right after the tap;
		// idle(500) then finishes the prepare.
		media(500, 0);
		MusicPlayActivity a = open(album("301"));
		View spinner = a.findViewById(R.id.loadingDialog);
		View play = a.findViewById(R.id.musicplaystop);
		tap(a, 1);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		assertFalse(play.isEnabled());
		idle(500);
		assertEquals(View.GONE, spinner.getVisibility());
		assertTrue(service.isPlaying());
		assertEquals(R.drawable.music_button_pause, image(a.findViewById(android.R.id.content), R.id.musicplaystop));
		assertEquals("Song 1", text(a.findViewById(android.R.id.content), R.id.musicnamecontroll));
		assertEquals(R.drawable.musicisplaying, image(row(a, 1), R.id.musicitemicon));
		assertEquals(R.drawable.musicnotplaying, image(row(a, 2), R.id.musicitemicon));
		// Three seconds of looper time put the clock at 00:03 of the 00:30 track; a progress of
		// 100 means the bar spans 1000 steps, since 3000 of 30000 ms is a tenth.
		idle(3000);
		assertEquals("00:03", text(a.findViewById(android.R.id.content), R.id.musiccurpos));
		assertEquals("00:30", text(a.findViewById(android.R.id.content), R.id.musicTotalsize));
		SeekBar bar = (SeekBar) a.findViewById(R.id.musicSeekBar);
		assertEquals(100, bar.getProgress());

		play.performClick();
		idle(0);
		assertFalse(service.isPlaying());
		assertEquals(R.drawable.music_button_play, image(a.findViewById(android.R.id.content), R.id.musicplaystop));
		// While paused, the position must stay the same through 2000 ms of looper time.
		long paused = service.position();
		idle(2000);
		assertEquals(paused, service.position());
		play.performClick();
		idle(0);
		assertTrue(service.isPlaying());

		// Calls the listener by hand in the order a real drag produces: start, a change with
		// fromUser true, then stop.
		SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(bar);
		bar.setProgress(500);
		drag.onProgressChanged(bar, 500, true);
		drag.onStopTrackingTouch(bar);
		idle(0);
		// Progress 500 of 1000 maps to half of 30000 ms, which is 15000 ms, allowing 100 ms either
		// way.
		assertEquals(15000, service.position(), 100);

		control(a, 1).performClick();
		// 1500 ms covers the 500 ms prepare of the next track, with time to spare.
		idle(1000 + 500);
		assertEquals("Song 2", service.getTrackName());
		assertEquals(R.drawable.musicisplaying, image(row(a, 2), R.id.musicitemicon));
		// Next from the last song wraps to Song 1, and previous from Song 1 wraps back to Song 2.
		control(a, 1).performClick();
		idle(1500);
		assertEquals("Song 1", service.getTrackName());
		control(a, -1).performClick();
		idle(1500);
		assertEquals("Song 2", service.getTrackName());
		assertTrue(service.isPlaying());
	}

	@Test
	public void repeatButtonSwitchesModeAndShowsWhatTheServiceReports() {
		MusicPlayActivity a = open(album("301"));
		// The repeat button has the id notiNext; clicks alternate the service between mode 1 and
		// mode 0, and the drawable shows mode_one or mode_all to match.
		View mode = a.findViewById(R.id.notiNext);
		mode.performClick();
		idle(0);
		assertEquals(1, service.getRepeatMode());
		assertEquals(R.drawable.music_button_mode_one, image(a.findViewById(android.R.id.content), R.id.notiNext));
		mode.performClick();
		idle(0);
		assertEquals(0, service.getRepeatMode());
		assertEquals(R.drawable.music_button_mode_all, image(a.findViewById(android.R.id.content), R.id.notiNext));
	}

	@Test
	public void likeAddsAndRemovesTheAlbumInFavourites() {
		MusicPlayActivity a = open(album("302"));
		// The like icon sits in the header row; each call to row() builds a new view, so after a
		// click the icon reflects the stored favourite state.
		assertEquals(R.drawable.music_button_like, image(row(a, 0), R.id.musicLike));
		row(a, 0).findViewById(R.id.musicLike).performClick();
		List favourites = BookStore.getFavorites(true);
		assertEquals(1, favourites.size());
		assertEquals("302", ((PlayItem) favourites.get(0)).getWorkId());
		assertEquals(HOST, ((PlayItem) favourites.get(0)).getUrl());
		assertEquals(a.getString(R.string.shoucang), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.music_button_collectedalready, image(row(a, 0), R.id.musicLike));
		row(a, 0).findViewById(R.id.musicLike).performClick();
		assertEquals(0, BookStore.getFavorites(true).size());
		assertEquals(a.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.music_button_like, image(row(a, 0), R.id.musicLike));
	}

	/** The download the screen asked the download service for. */
	Intent downloadRequest() {
		// Skips services started for other components until the MainService start is found; if
		// none was queued, started becomes null and the loop throws.
		Intent started;
		do started = shadowOf(app).getNextStartedService();
		while (!started.getComponent().getClassName().equals(MainService.class.getName()));
		return started;
	}

	/** Runs a download through the download service, to its end. */
	void runDownload(Intent started, int count) {
		// Delivers the captured Intent to a new download service as a start command, then polls
		// until count downloads have finished; count is the running total, not the number this
		// call adds.
		Robolectric.buildService(MainService.class, started).create().startCommand(0, 1);
		AppTestEnv.waitFor(() -> DownloadManager.getInstance(app).getDownloadedTasks(false).size() == count);
	}

	@Test
	public void downloadButtonDownloadsTheCurrentSong() {
		MusicPlayActivity a = open(album("302"));
		tap(a, 2);
		control(a, 2).performClick();
		Intent started = downloadRequest();
		// Position 2 in album 302 is the second song, since the header takes position 0; the work
		// id joins the album id and the song number with a dash.
		assertEquals("302-2", started.getStringExtra("WORKID"));
		assertEquals("Song B", started.getStringExtra("NAME"));
		runDownload(started, 1);
		DownloadInfo done = (DownloadInfo) DownloadManager.getInstance(app).getDownloadedTasks(false).get(0);
		assertEquals("Singer 2", done.getSingerName());
		// The saved file must have the same length as the served media file, which shows the whole
		// stream was written.
		File mp3 = new File(Environment.getExternalStorageDirectory(), "galnovan/music/302-2/302-2.mp3");
		assertEquals(new File("stubs/server/data/media/s1.mp3").length(), mp3.length());
	}

	@Test
	public void downloadAndShareTakeThePlayingSongWhileAnotherAlbumIsOpen() {
		MusicPlayActivity a = open(album("302"));
		// Position 3 of album 302 is Song C; destroying the screen leaves it playing in the
		// service.
		tap(a, 3);
		controller.pause().stop().destroy();
		a = open(album("301")); // two songs; Song C of Album 2 plays on
		// Download and share both use the service's current song, not the rows of the album now
		// open.
		control(a, 2).performClick();
		assertEquals("Song C", downloadRequest().getStringExtra("NAME"));
		control(a, 3).performClick();
		// Picks the Wechat button in the share dialog; that platform keeps its last share
		// parameters, which the next line checks.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_weixin).performClick();
		assertEquals("Song C", ShareSDK.getPlatform(app, Wechat.NAME).getLastShareParams().title);
	}

	@Test
	public void downloadsModeListsTheDownloadedSongsAndPlaysThePickedOne() {
		MusicPlayActivity a = open(album("302"));
		// Downloads Song A and then Song B, running each to the end before the next tap.
		for (int song = 1; song <= 2; song++) {
			tap(a, song);
			control(a, 2).performClick();
			runDownload(downloadRequest(), song);
		}
		controller.pause().stop().destroy();
		// Song B was tapped last and keeps playing after the screen is gone.
		assertEquals("Song B", service.getTrackName());
		// The first finished download supplies the work id, host URL, tag and title that the
		// Intent below carries.
		DownloadInfo task = (DownloadInfo) DownloadManager.getInstance(app).getDownloadedTasks(false).get(0);
		Intent intent = new Intent(app, MusicPlayActivity.class); // as the Downloads screen builds it
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("type", "down");
		intent.putExtra("strWorkID", task.getWorkId());
		intent.putExtra("position", 0);
		intent.putExtra("hostUrl", task.getHostUrl());
		intent.putExtra("tag", task.getTag());
		intent.putExtra("NAME", task.getTitle());
		a = open(intent);
		// Download mode starts the entry at the given position, so the looper runs once before the
		// checks.
		idle(0);
		assertEquals(2, list(a).getAdapter().getCount());
		assertEquals("Song A", text(row(a, 0), R.id.musicitemname));
		assertEquals("Song B", text(row(a, 1), R.id.musicitemname));
		// Position 0 made Song A play in place of Song B, which was still playing.
		assertTrue(service.isPlaying());
		assertEquals("Song A", service.getTrackName());
		assertEquals(R.drawable.musicisplaying, image(row(a, 0), R.id.musicitemicon));
		tap(a, 1);
		assertEquals("Song B", service.getTrackName());
		// sharing in download mode (no album) opens the share dialog
		control(a, 3).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void playbackGoesOnInTheBackgroundAndItsNotificationReopensTheAlbum() throws Exception {
		MusicPlayActivity a = open(album("301"));
		tap(a, 2);
		controller.pause().stop().destroy();
		// Destroying the screen stopped no service, so playback goes on without it.
		assertNull(shadowOf(app).getNextStoppedService());
		idle(2000);
		assertTrue(service.isPlaying());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(0);
		// Inflates the notification's RemoteViews to read the song and singer they show.
		View shown = n.contentView.apply(app, null);
		assertEquals("Song 2", text(shown, R.id.notimusicname));
		assertEquals("Singer 1", text(shown, R.id.notimusicsinger));

		// Sending the content intent starts an activity that the shadow records; open() then
		// builds the screen from that same Intent.
		n.contentIntent.send();
		a = open(shadowOf(app).getNextStartedActivity());
		assertTrue(text(row(a, 0), R.id.musicAlbumTitle).endsWith(":Album 1"));
		assertEquals("Song 2", service.getTrackName());
		// Two seconds passed in the background, so the reopened screen joins the running playback
		// rather than restarting it.
		assertTrue(service.position() >= 2000);
		assertEquals(R.drawable.musicisplaying, image(row(a, 2), R.id.musicitemicon));
		// the service's queue stays: next wraps from Song 2 to Song 1
		control(a, 1).performClick();
		idle(1500);
		assertEquals("Song 1", service.getTrackName());
	}

	@Test
	public void anAdTapOpensTheBrowserOrLoadsTheAdvertisedAlbum() {
		MusicPlayActivity a = open(album("301"));
		ViewFlipper ads = (ViewFlipper) a.findViewById(R.id.musicguanggao);
		// The browser ad is expected on advimage1; if the other child is showing, one 6000 ms flip
		// brings advimage1 to the front.
		if (ads.getCurrentView().getId() != R.id.advimage1)
			idle(6000);
		ads.getCurrentView().performClick();
		Intent browser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://portal.example/", browser.getDataString());
		// The next flip shows the other ad, which loads a different album into this screen instead
		// of starting an activity.
		idle(6000);
		ads.getCurrentView().performClick();
		// mMusicList holds only the songs, so 3 here matches the four adapter rows album 302 gave
		// earlier.
		AppTestEnv.waitFor(() -> a.mMusicList.size() == 3);
		assertTrue(text(row(a, 0), R.id.musicAlbumTitle).endsWith(":Album 2"));
		tap(a, 3);
		assertEquals("Song C", service.getTrackName());
	}

	@Test
	public void theServicesErrorAndCloseBroadcastsWarnAndCloseTheScreen() {
		media(0, 1000); // the stream breaks one second in
		MusicPlayActivity a = open(album("301"));
		tap(a, 1);
		// The scheduled error fires one second into playback; the screen answers with a toast,
		// compared here by its literal text.
		idle(1000);
		assertEquals("\u062e\u0627\u062a\u0627\u0644\u0649\u0642 \u0643\u06c6\u0631\u06c8\u0644\u062f\u0649",
				ShadowToast.getTextOfLatestToast());

		// Sends the service's kill broadcast by its action name; the screen then finishes and the
		// service is stopped.
		service.notifyChange("com.dorrorel.music.killactivity");
		idle(0);
		assertTrue(a.isFinishing());
		assertEquals(MusicService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
