/*
 * Runs downloads end to end: the player and music screens ask for them, MainService fetches the
 * files, and the downloads screen lists, pauses, resumes and deletes them. Start requests stay
 * queued in Robolectric until runService passes them to a single MainService instance, as the
 * system would. holdServer keeps the catalog server, which serves one request at a time, busy, so
 * a download stays at its start while rows are checked. Closing the held socket lets it finish,
 * and tests then wait on MainService.downloadInProgress or the screen's task lists. MainService's
 * static flags and the DownloadManager singleton are shared with the code under test, so setUp
 * clears the flags and release waits until no download runs.
 */
package com.dorrorel.videoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
import android.widget.TextView;

import com.dorrorel.down.MainService;
import com.dorrorel.down.worker.DownloadManager;
import com.dorrorel.music.MusicPlayActivity;
import com.dorrorel.music.MusicService;
import com.dorrorel.test.AppTestEnv;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.CatalogServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
	static final String H = "http://catalog.videoapi.example/";
	Application app;
	/**
	 * Built on the first MainService start request and reused for later ones, until a test
	 * destroys it and sets it back to null.
	 */
	ServiceController<MainService> service;
	/**
	 * Set only by holdServer; while open, the server answers nothing else.
	 */
	Socket held;
	/**
	 * Set by openMusic and destroyed in release.
	 */
	MusicService music;

	@Before
	public void setUp() throws Exception {
		AppTestEnv.setUp();
		app = RuntimeEnvironment.getApplication();
		// These static flags outlive a test, so they are cleared before each one.
		MainService.downloadInProgress = false;
		MainService.currentWorkId = null;
	}

	@After
	public void release() throws Exception {
		// Closing the held socket first lets a held download end; otherwise the wait below times
		// out after 10 s.
		if (held != null)
			held.close();
		AppTestEnv.waitFor(() -> !MainService.downloadInProgress);// no download runs on into the next test
		if (music != null)
			music.onDestroy();
	}

	/** Hands the download service the start requests the screens made, as the system would. */
	void runService() {
		// Each call takes one queued start request, so the loop empties the queue; requests for
		// other services are dropped.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			if (!MainService.class.getName().equals(i.getComponent().getClassName()))
				continue;
			// Later requests go to the same instance's startCommand, as repeated starts reach one
			// running service.
			if (service == null)
				service = Robolectric.buildService(MainService.class, i).create();
			service.withIntent(i).startCommand(0, 0);
		}
	}

	/** Keeps the server stand-in (it serves one request at a time) busy until release(). */
	void holdServer() throws Exception {
		held = new Socket("catalog.videoapi.example", 80);
		// A request line with no blank line after it, so the server keeps waiting on this
		// connection.
		held.getOutputStream().write("GET /held HTTP/1.1\r\n".getBytes());
		// A probe that answers within 300 ms shows the server still free; the first timeout shows
		// the held request occupies it. Other I/O errors end the method with an exception.
		for (boolean answered = true; answered;) {// held once a request gets no answer
			HttpURLConnection probe = (HttpURLConnection) new URL(H + "img/ad.png").openConnection();
			probe.setReadTimeout(300);
			try {
				probe.getResponseCode();
			} catch (SocketTimeoutException e) {
				answered = false;
			}
		}
	}

	/** The Intent the music screen's download button sends for a song of album 301. */
	void startSong(String id) {
		// Every song id points at the same media file, s1.mp3, under its own name, "Song " plus
		// the id.
		app.startService(new Intent(app, MainService.class).putExtra("WORKID", id).putExtra("NAME", "Song " + id)
				.putExtra("URL", H + "media/s1.mp3").putExtra("SINGGER", "S").putExtra("TAG", "music"));
		runService();
	}

	/** The Intent the player's download button sends. */
	void startVideo(String id) {
		// The URL is the play page, not a media file; the finished download is a playlist with
		// .flv segments in the film's folder.
		app.startService(new Intent(app, MainService.class).putExtra("WORKID", id).putExtra("NAME", "Film 1")
				.putExtra("URL", H + "play.php").putExtra("TAG", "movie"));
		runService();
	}

	static File sd(String path) {
		// E.g. sd("music/301-1/301-1.mp3") is the finished file of song 301-1.
		return new File(Environment.getExternalStorageDirectory(), "galnovan/" + path);
	}

	static View row(Activity_Down down, int list, int i) {
		ListView l = down.findViewById(list);
		// Idles the main looper so pending list updates are laid out; getChildAt only sees rows on
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		return l.getChildAt(i);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	Activity_Down openDownloads(boolean music) {
		Activity_Down down = Robolectric.buildActivity(Activity_Down.class).setup().get();
		// The almax control switches from films, the default, to music.
		if (music)
			down.findViewById(R.id.almax).performClick();
		return down;
	}

	/** Song 301-1 downloads (held) and 301-2 waits its turn, shown in the music downloads. */
	Activity_Down songRunningAndSongWaiting() throws Exception {
		// Held before the first start, so 301-1 stays running and 301-2 waits behind it.
		holdServer();
		startSong("301-1");
		startSong("301-2");
		return openDownloads(true);
	}

	/** Downloads film 101-1 and song 301-2, then shows the films' downloaded tab. */
	Activity_Down downloadedFilmAndSong() {
		startVideo("101-1");
		// Each download must end before the next starts, since only one runs at a time.
		AppTestEnv.waitFor(() -> !MainService.downloadInProgress);
		startSong("301-2");
		AppTestEnv.waitFor(() -> !MainService.downloadInProgress);
		Activity_Down down = openDownloads(false);
		down.findViewById(R.id.downloaded_text).performClick();
		return down;
	}

	MusicPlayActivity openMusic(Intent intent) {
		music = Robolectric.buildService(MusicService.class).create().get();
		// bindService from the music screen returns this service's binder.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
				music.onBind(null));
		return Robolectric.buildActivity(MusicPlayActivity.class, intent).setup().get();
	}

	@Test
	public void videoFromThePlayerDownloadsIntoItsFolderAndMovesToDownloaded() throws Exception {
		Intent play = new Intent(app, Activity_Player.class).putExtra("tag", "movie")
				.putExtra("hostUrl", H + "play.php").putExtra("strMovieID", "101-1")
				.putExtra("strMovieName", "Film 1").putExtra("strWorkID", "101")
				.putExtra("strvideosource", H + "media/v1.mp4").putExtra("xiangxiyemianurl", H + "api/detail.php");
		// The click only queues a start request; nothing downloads until runService.
		Robolectric.buildActivity(Activity_Player.class, play).setup().get().findViewById(R.id.btn_download).performClick();
		// Held before the service runs, so the row is read at 0%.
		holdServer();
		runService();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The running download's notification, tag "down" and id 0, carries the intent that opens
		// the downloads screen.
		Intent open = shadowOf(shadowOf(nm).getNotification("down", 0).contentIntent).getSavedIntent();
		Activity_Down down = Robolectric.buildActivity(Activity_Down.class, open).setup().get();
		View r = row(down, R.id.per_downloading_listview, 0);
		assertEquals("Film 1", text(r, R.id.title));
		assertEquals("0%", text(r, R.id.left_time));
		assertEquals(down.getString(R.string.zanting), text(r, R.id.task_status));
		held.close();
		AppTestEnv.waitFor(() -> down.downloadedTasks.size() == 1);
		// The notification goes once the download is done.
		assertNull(shadowOf(nm).getNotification("down", 0));
		down.findViewById(R.id.downloaded_text).performClick();
		r = row(down, R.id.per_downloaded_listview, 0);
		assertEquals("Film 1", text(r, R.id.title));
		// Two segments of 188 bytes each: 2 × 188 = 376 B.
		assertEquals("376 B", text(r, R.id.size));
		// The sixth line of the saved playlist names the first segment, m0.flv.
		assertEquals("m0.flv", Files.readAllLines(sd("movie/101-1/101-1.m3u8").toPath()).get(5));
		assertEquals(188, sd("movie/101-1/m1.flv").length());
	}

	@Test
	public void songFromTheMusicScreenShowsAsDownloaded() throws Exception {
		MusicPlayActivity screen = openMusic(new Intent().putExtra("type", "list").putExtra("strWorkID", "301")
				.putExtra("hostUrl", H + "music.php").putExtra("tag", "music"));
		ListView songs = screen.findViewById(R.id.musicListView);
		AppTestEnv.waitFor(() -> songs.getCount() > 1);
		songs.performItemClick(row(screen, 1), 1, 1);
		View play = screen.findViewById(R.id.musicplaystop);
		((ViewGroup) play.getParent()).getChildAt(((ViewGroup) play.getParent()).indexOfChild(play) + 2).performClick();
		runService();
		AppTestEnv.waitFor(() -> !MainService.downloadInProgress);
		assertEquals(416, sd("music/301-1/301-1.mp3").length());
		Activity_Down down = openDownloads(true);
		down.findViewById(R.id.downloaded_text).performClick();
		View r = row(down, R.id.per_downloaded_listview, 0);
		// The downloaded row keeps the name the song list showed.
		assertEquals(text(row(screen, 1), R.id.musicitemname), text(r, R.id.title));
		assertEquals("416 B", text(r, R.id.size));
	}

	@Test
	public void pauseAndResumeFromTheRow() throws Exception {
		holdServer();
		startSong("301-1");
		Activity_Down down = openDownloads(true);
		View ctrl = row(down, R.id.per_downloading_listview, 0).findViewById(R.id.task_ctrl_area);
		ctrl.performClick();
		// Clicking a running row pauses it and the label becomes jixu.
		assertEquals(down.getString(R.string.jixu), text(ctrl, R.id.task_status));
		held.close();
		// Gives the service's thread time to react once the server is free; waitFor(() -> true)
		// then runs the main looper once.
		Thread.sleep(300);
		AppTestEnv.waitFor(() -> true);
		// The paused task stays in the downloading list even with the server free.
		assertEquals(1, down.downloadingTasks.size());
		ctrl.performClick();
		assertEquals(down.getString(R.string.zanting), text(ctrl, R.id.task_status));
		// Resuming queues a new start request, which runService hands over.
		runService();
		AppTestEnv.waitFor(() -> down.downloadedTasks.size() == 1);
		assertEquals(416, sd("music/301-1/301-1.mp3").length());
	}

	@Test
	public void deleteRemovesTickedRecordsAndFilesWhetherRunningOrNot() throws Exception {
		startSong("301-1");
		AppTestEnv.waitFor(() -> !MainService.downloadInProgress);
		// 301-1 is deleted from the downloaded list later, after this service is gone.
		service.destroy();// the service is gone when the user deletes
		service = null;
		// 301-2 is held, so it is still running when deleted.
		holdServer();
		startSong("301-2");
		Activity_Down down = openDownloads(true);
		// Edit mode shows each row's check box.
		down.findViewById(R.id.titlebar_edit).performClick();
		row(down, R.id.per_downloading_listview, 0).findViewById(R.id.check_box).performClick();
		down.findViewById(R.id.delete).performClick();
		down.findViewById(R.id.downloaded_text).performClick();
		row(down, R.id.per_downloaded_listview, 0).findViewById(R.id.check_box).performClick();
		down.findViewById(R.id.delete).performClick();
		// Hands the service whatever start requests the screen queued.
		runService();
		held.close();
		AppTestEnv.waitFor(() -> !sd("music/301-1").exists() && !sd("music/301-2").exists());
		// The second check after a pause catches a download thread that is still ending and would
		// recreate the folder.
		Thread.sleep(300);
		assertFalse(sd("music/301-2").exists());
		assertEquals(0, DownloadManager.getInstance(app).getDownloadingTasks(false).size()
				+ DownloadManager.getInstance(app).getDownloadedTasks(false).size());
		// With both lists empty the music empty-state text shows.
		assertEquals(down.getString(R.string.meiyoudownloaded_music), text(down.getWindow().getDecorView(), R.id.no_dowdload_test));
	}

	@Test
	public void downloadedItemsPlayFromTheirLocalFiles() throws Exception {
		Activity_Down down = downloadedFilmAndSong();
		ListView list = down.findViewById(R.id.per_downloaded_listview);
		// Opens the first downloaded film.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent video = shadowOf(down).getNextStartedActivity();
		assertEquals("local", video.getStringExtra("tag"));
		assertEquals(sd("movie/101-1/101-1.m3u8").getPath(), video.getStringExtra("hostUrl"));
		// The player takes that local playlist path as its video source.
		assertEquals(sd("movie/101-1/101-1.m3u8").getPath(),
				Robolectric.buildActivity(Activity_Player.class, video).setup().get().videoSource);
		down.findViewById(R.id.almax).performClick();
		list.performItemClick(row(down, R.id.per_downloaded_listview, 0), 0, 0);
		Intent song = shadowOf(down).getNextStartedActivity();
		// A downloaded song opens the music screen in its "down" mode.
		assertEquals("down", song.getStringExtra("type"));
		MusicPlayActivity screen = openMusic(song);
		assertEquals("Song 301-2", text(row(screen, 0), R.id.musicitemname));
		// The bound service plays the downloaded song, not the album.
		assertEquals("Song 301-2", music.getTrackName());
	}

	/**
	 * Unlike the downloads-screen helper, this builds the row from the adapter, so rows off screen
	 * work too.
	 */
	static View row(MusicPlayActivity music, int i) {
		ListView l = music.findViewById(R.id.musicListView);
		return l.getAdapter().getView(i, null, l);
	}

	@Test
	public void movieMusicSwitchAndStorageFigures() throws Exception {
		// Robolectric's shadow uses 4096-byte blocks: 1000 × 4096 = 4,096,000 B shows as 4.10 MB
		// and 250 × 4096 = 1,024,000 B as 1.02 MB.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 250, 250);
		holdServer();
		startSong("301-1");
		Activity_Down down = openDownloads(false);
		assertEquals(down.getString(R.string.cdcardzong) + "4.10 MB" + down.getString(R.string.cdcardkeyong) + "1.02 MB",
				text(down.getWindow().getDecorView(), R.id.store_path));
		// The running song does not appear under films.
		assertEquals(down.getString(R.string.meiyoudownloading_movie), text(down.getWindow().getDecorView(), R.id.no_dowdload_test));
		down.findViewById(R.id.almax).performClick();
		assertEquals(down.getString(R.string.music), text(down.getWindow().getDecorView(), R.id.titlebar_title));
		// In music mode the switch shows the films icon, for switching back.
		assertEquals(R.drawable.movies, shadowOf(((ImageView) down.findViewById(R.id.almax)).getDrawable()).getCreatedFromResId());
		assertEquals("Song 301-1", text(row(down, R.id.per_downloading_listview, 0), R.id.title));
	}

	@Test
	public void oneDownloadAtATime() throws Exception {
		Activity_Down down = songRunningAndSongWaiting();
		View second = row(down, R.id.per_downloading_listview, 1).findViewById(R.id.task_ctrl_area);
		assertEquals(down.getString(R.string.jixu), text(second, R.id.task_status));
		// A second start while one runs gives one toast and queues no service start.
		second.performClick();
		assertEquals(1, ShadowToast.shownToastCount());// "one at a time"
		assertNull(shadowOf(app).getNextStartedService());
		held.close();
		AppTestEnv.waitFor(() -> down.downloadedTasks.size() == 1);
		// The waiting song does not start by itself when the first one ends.
		assertFalse(sd("music/301-2/301-2.mp3").exists());
		// With 301-1 gone to the downloaded list, the waiting song is row 0.
		row(down, R.id.per_downloading_listview, 0).findViewById(R.id.task_ctrl_area).performClick();
		runService();
		AppTestEnv.waitFor(() -> down.downloadedTasks.size() == 2);
	}

	@Test
	public void aFailedDownloadKeepsItsRecordAndResumesAfterARestart() throws Exception {
		// Two failures: the segment fails on the first try and on its retry, so the download
		// fails.
		CatalogServer.fail("/media/v1-0.ts", 2);// the first try and its retry
		holdServer();
		startVideo("101-2");
		Activity_Down down = openDownloads(false);
		View r = row(down, R.id.per_downloading_listview, 0);
		held.close();
		AppTestEnv.waitFor(() -> text(r, R.id.download_percentage).equals(down.getString(R.string.downerror)));
		assertEquals(down.getString(R.string.jixu), text(r, R.id.task_status));
		assertFalse(MainService.downloadInProgress);
		// the process ends: the records are read back from storage
		ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
		MainService.currentWorkId = null;
		service.destroy();
		service = null;
		Activity_Down again = openDownloads(false);
		View ctrl = row(again, R.id.per_downloading_listview, 0).findViewById(R.id.task_ctrl_area);
		assertEquals(again.getString(R.string.jixu), text(ctrl, R.id.task_status));
		ctrl.performClick();
		runService();
		AppTestEnv.waitFor(() -> again.downloadedTasks.size() == 1);
		// The resumed download fetched the first segment, 188 bytes.
		assertEquals(188, sd("movie/101-2/m0.flv").length());
	}

	@Test
	public void aQuickResumeAfterAPauseDownloadsOnce() throws Exception {
		holdServer();
		startSong("301-1");
		Activity_Down down = openDownloads(true);
		View ctrl = row(down, R.id.per_downloading_listview, 0).findViewById(R.id.task_ctrl_area);
		ctrl.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Resumes right after a pause, with only one looper pass in between.
		ctrl.performClick();
		runService();
		held.close();
		AppTestEnv.waitFor(() -> down.downloadedTasks.size() == 1);
		Thread.sleep(300);
		AppTestEnv.waitFor(() -> true);
		// Counts broadcasts with state 1 and size 416; exactly one means the song was reported
		// finished once.
		int reports = 0;
		for (Intent i : shadowOf(app).getBroadcastIntents())
			reports += i.getIntExtra("state", 0) == 1 && i.getIntExtra("size", 0) == 416 ? 1 : 0;
		assertEquals(1, reports);
		assertEquals(416, sd("music/301-1/301-1.mp3").length());
	}

	@Test
	public void aSegmentThatFailsOnceIsFetchedAgainAndCountedOnce() throws Exception {
		// The second segment fails once, and its retry succeeds.
		CatalogServer.fail("/media/v1-1.ts", 1);
		startVideo("101-1");
		AppTestEnv.waitFor(() -> !MainService.downloadInProgress);
		String reports = "";
		for (Intent i : shadowOf(app).getBroadcastIntents())
			if (i.getIntExtra("state", 0) == 1)
				reports += i.getIntExtra("compeleteSize", -1) + ":" + i.getIntExtra("m3u8fileSize", -1) + " ";
		// Pairs of compeleteSize and m3u8fileSize: 0 and 188, then 1 and 376; the failed try adds
		// no report of its own.
		assertEquals("0:188 1:376 ", reports);
		assertEquals(188, sd("movie/101-1/m1.flv").length());
	}

	@Test
	public void progressRowsFollowTheirOwnTask() throws Exception {
		Activity_Down down = songRunningAndSongWaiting();
		// A progress broadcast with state 1 for 301-1 but no size extras.
		app.sendBroadcast(new Intent("com.dorrorel.down.refreshUI").putExtra("state", 1).putExtra("workid", "301-1"));
		assertEquals("0%", text(row(down, R.id.per_downloading_listview, 0), R.id.left_time));// no size known yet
		down.findViewById(R.id.titlebar_edit).performClick();
		row(down, R.id.per_downloading_listview, 0).findViewById(R.id.check_box).performClick();
		down.findViewById(R.id.delete).performClick();
		// After the delete, the list's first row view is reused for the waiting song, so the
		// running song's pause bar must not show on it.
		View r = row(down, R.id.per_downloading_listview, 0);// the reused row now shows the waiting song
		assertEquals("Song 301-2", text(r, R.id.title));
		assertEquals(View.GONE, r.findViewById(R.id.task_progressbar_pause).getVisibility());
		runService();
	}

	@Test
	public void leavingEditModeDropsTheTicks() throws Exception {
		Activity_Down down = downloadedFilmAndSong();
		down.findViewById(R.id.titlebar_edit).performClick();
		// Deleting with nothing ticked leaves edit mode.
		down.findViewById(R.id.delete).performClick();// nothing ticked: the category switch shows again
		row(down, R.id.per_downloaded_listview, 0).findViewById(R.id.check_box).performClick();
		// Switching category while a film row is ticked drops that tick.
		down.findViewById(R.id.almax).performClick();
		down.findViewById(R.id.titlebar_edit).performClick();
		row(down, R.id.per_downloaded_listview, 0).findViewById(R.id.check_box).performClick();
		down.findViewById(R.id.delete).performClick();
		// One record remains, not zero.
		assertEquals(1, DownloadManager.getInstance(app).getDownloadedTasks(true).size());
		down.findViewById(R.id.almax).performClick();
		down.findViewById(R.id.titlebar_edit).performClick();
		row(down, R.id.per_downloaded_listview, 0).findViewById(R.id.check_box).performClick();
		// Switching tabs and back drops the tick, so this delete removes nothing and the count
		// stays 1.
		down.findViewById(R.id.downloading_text).performClick();
		down.findViewById(R.id.downloaded_text).performClick();
		down.findViewById(R.id.titlebar_edit).performClick();
		down.findViewById(R.id.delete).performClick();
		assertEquals(1, DownloadManager.getInstance(app).getDownloadedTasks(true).size());
		runService();
	}
}
