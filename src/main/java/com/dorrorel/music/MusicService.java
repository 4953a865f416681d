/*
 * A bound, sticky Android service that owns one static MediaPlayer and the current playing list,
 * and drives playback for the UI. Tracks are chosen by index into the list: playMusic, playNext
 * and playPre reset the player, set the item's URL and call prepareAsync, after which
 * PreparedListener sets isPrepared and starts playback. The listener classes and the one-second
 * SeekBarTimerTask read isPrepared, playIndex, playingList and uiUpdateHandler directly, so these
 * fields are shared state. Changes reach clients as broadcasts and as numbered messages on the
 * handler an activity registers.
 */
package com.dorrorel.music;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.dorrorel.videoplayer.R;

import java.util.ArrayList;
import java.util.Timer;

public class MusicService extends Service {
	private static final String TAG = "fortest";
	private NotificationManager notificationManager;
	private String tag = TAG;
	private MyBroadcastReceiver myBroadcastReceiver;

	/**
	 * Returned by onBind; clients cast it to MusicBinder and call getService to reach this
	 * instance.
	 */
	private IBinder binder = new MusicBinder(this);

	public static String getPlayMode() {
		return playMode;
	}

	public static void setPlayMode(String playMode) {
		MusicService.playMode = playMode;
	}

	/**
	 * Runs SeekBarTimerTask every second, starting from onCreate; onDestroy cancels it.
	 */
	Timer timer = new Timer();
	private String mWorks_id;
	private String mGetURL;
	/**
	 * Static, so it outlives any one service instance. onCreate builds it only when it is null,
	 * and onDestroy releases it and sets it back to null.
	 */
	static MediaPlayer mPlayer = null;
	private OnErrorListener errorListener = new ErrorListener(this);

	/**
	 * Set false before each prepareAsync and set true by PreparedListener. Player queries that
	 * need a prepared track check it first.
	 */
	public boolean isPrepared = false;
	private OnPreparedListener preparedListener = new PreparedListener(this);
	boolean isPlaying = false;
	private OnCompletionListener completionListener = new CompletionListener(
			this);
	ArrayList playingList;
	/**
	 * -1 means no track is selected. playMusic ignores a request for the index already held here,
	 * so callers set this to -1 to force a replay.
	 */
	int playIndex = -1;
	/**
	 * Read by CompletionListener: "all" advances to the next track, "one" replays the current one.
	 * onCreate resets it to "all" each time.
	 */
	static String playMode = "";
	private OnBufferingUpdateListener bufferingUpdateListener = new BufferingUpdateListener(
			this);

	/**
	 * Set by the activity; while it is null, no UI messages are sent.
	 */
	Handler uiUpdateHandler;

	/**
	 * Clamps the target to the range 0 to duration before seeking: for a 180000 ms track, -50
	 * becomes 0 and 200000 becomes 180000. Nothing happens until the track is prepared.
	 */
	public void SeekToPos(int pos) {
		try {
			if (mPlayer != null & isPrepared) {
				if (pos < 0) {
					pos = 0;
				}
				if (pos > mPlayer.getDuration()) {
					pos = mPlayer.getDuration();
				}
				mPlayer.seekTo(pos);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Posts an ongoing notification with id 0 showing the title and singer of the item at
	 * playIndex. PreparedListener calls it once a track is ready, so that index points at the
	 * track being played.
	 */
	public void ShowNotification() {
		long when = System.currentTimeMillis();
		Notification notification = new Notification(R.drawable.musicplay,
				"koyuldi", when);
		// 常驻通知栏
		notification.flags = Notification.FLAG_NO_CLEAR;
		// 返回到之前的activity
		Intent intent = new Intent(MusicService.this,
				MusicPlayActivity.class);
		intent.putExtra("type", "fromNotitfication");
		intent.putExtra("strWorkID", getAlbumID());
		intent.putExtra("hostUrl", getGetURL());
		intent.putExtra("isFromDownload", isFromDownload());
		// A fresh action on every call keeps this PendingIntent from matching an earlier one, so
		// its extras carry the current album id and URL.
		intent.setAction("" + System.currentTimeMillis());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 以最顶部作为起始位置
		PendingIntent pendingIntent = PendingIntent.getActivity(
				MusicService.this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = pendingIntent;
		RemoteViews remoteViews = new RemoteViews(getPackageName(),
				R.layout.musicplayingnotification);
		remoteViews.setTextViewText(R.id.notimusicname,
				((MusicItem) playingList.get(playIndex)).getTitle());
		remoteViews.setTextViewText(R.id.notimusicsinger,
				((MusicItem) playingList.get(playIndex)).getSinggername());

		notification.contentView = remoteViews;

		// onDestroy cancels this same id 0.
		notificationManager.notify(0, notification);
	}

	/**
	 * Returns false until the track is prepared, and also if the player throws, so callers never
	 * see an exception.
	 */
	public boolean checkIsPlaying() {
		try {
			if (mPlayer != null & isPrepared) {
				if (mPlayer.isPlaying()) {
					return true;
				} else {
					return false;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	public String getAlbumID() {
		return mWorks_id;
	}

	public String getGetURL() {
		return mGetURL;
	}

	/**
	 * Unlike checkIsPlaying, this asks the player without waiting for isPrepared; any exception
	 * becomes false.
	 */
	public boolean getIsPlayingState() {
		try {
			if (mPlayer != null) {
				return mPlayer.isPlaying();
			}
		} catch (Exception e) {
		}
		return false;
	}

	public ArrayList getPlayingList() {
		return playingList;
	}

	public Handler getUiUpdateHandler() {
		return uiUpdateHandler;
	}

	/**
	 * Pausing is attempted whether or not the track is prepared; any exception from the player's
	 * state is discarded.
	 */
	public void musicPause() {
		try {
			if (mPlayer != null) {
				mPlayer.pause();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Like musicPause, this ignores isPrepared and discards player exceptions.
	 */
	public void musicStart() {
		try {
			if (mPlayer != null) {
				mPlayer.start();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Builds and wires the player only if the static one is missing. It then schedules the
	 * progress timer to run after one second and every second after that, sets the mode to "all",
	 * registers the receiver for next, previous and index actions, and fetches the notification
	 * manager.
	 */
	@Override
	public void onCreate() {
		Log.i(TAG, "onCreate");
		SeekBarTimerTask timerTask = new SeekBarTimerTask(this);
		super.onCreate();
		if (mPlayer == null) {
			mPlayer = new MediaPlayer();
			mPlayer.reset();
			mPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
			mPlayer.setOnPreparedListener(preparedListener);
			mPlayer.setOnCompletionListener(completionListener);
			mPlayer.setOnErrorListener(errorListener);
		}
		// These are reset even when the static player already existed, so no prepared state
		// carries over from an earlier instance.
		isPrepared = false;
		isPlaying = false;
		timer.schedule(timerTask, 1000, 1000);
		MusicService.setPlayMode("all");
		// register the broadcast receiver
		IntentFilter intentToReceiveFilter = new IntentFilter();
		intentToReceiveFilter.addAction("com.dorrorel.action.next");
		myBroadcastReceiver = new MyBroadcastReceiver(this);
		registerReceiver(myBroadcastReceiver, intentToReceiveFilter);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

	}

	/**
	 * Stops the timer, releases and clears the static player, drops pending UI messages,
	 * unregisters the receiver and removes the notification. An exception partway through skips
	 * the remaining steps.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		timer.cancel();
		try {
			mPlayer.release();
			mPlayer = null;
			if (uiUpdateHandler != null)
				uiUpdateHandler.removeCallbacksAndMessages(null);
			unregisterReceiver(myBroadcastReceiver);
			notificationManager.cancel(0);
		} catch (Exception e) {
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(TAG, "onStart");
		super.onStart(intent, startId);
	}

	/**
	 * START_STICKY asks the system to recreate the service if it is killed.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "onStartCommand");
		return START_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	/**
	 * Does nothing if index equals playIndex. Otherwise it records the index, stops and resets the
	 * player, sets the item's URL and starts async preparation; playback begins in
	 * PreparedListener. An out-of-range index throws inside the try and is only logged, after
	 * playIndex has already been set.
	 */
	public void playMusic(int index) {
		Log.d(tag, "playMusic" + index);
		if (index != playIndex) {
			try {
				if (mPlayer != null && playingList != null) {
					isPrepared = false;
					playIndex = index;
					if (mPlayer.isPlaying())
						mPlayer.stop();
					mPlayer.reset();
					mPlayer.setDataSource(((MusicItem) playingList.get(index))
							.getUrl());
					mPlayer.prepareAsync();
					upDateListView();
				}
			} catch (Exception e) {
				Log.d(tag, e.toString());
			}
		}

	}

	/**
	 * Wraps from the last item back to 0: with 3 items, index 2 goes to 3 and then to 0. Unlike
	 * playMusic, it always restarts, even when the index stays the same on a one-item list.
	 */
	public void playNext() {
		playIndex++;
		if (playingList != null && playIndex >= playingList.size()) {
			playIndex = 0;
		}
		synchronized (this) {
			try {
				if (mPlayer != null && playingList != null) {
					isPrepared = false;
					mPlayer.reset();
					mPlayer.setDataSource(((MusicItem) playingList
							.get(playIndex)).getUrl());
					mPlayer.prepareAsync();
					upDateListView();
				}
			} catch (Exception e) {
				Log.d(tag, e.toString());
			}
		}
	}

	/**
	 * Wraps from 0 to the last item: with 3 items, 0 goes to -1 and then to 2.
	 */
	public void playPre() {
		playIndex--;
		if (playingList != null && playIndex < 0) {
			playIndex = playingList.size() - 1;
		}
		synchronized (this) {
			try {
				if (mPlayer != null && playingList != null) {
					isPrepared = false;
					mPlayer.reset();
					mPlayer.setDataSource(((MusicItem) playingList
							.get(playIndex)).getUrl());
					mPlayer.prepareAsync();
					upDateListView();
				}
			} catch (Exception e) {
				Log.d(tag, e.toString());
			}
		}
	}

	public void setAlbumID(String string) {
		this.mWorks_id = string;
	}

	public void setGetURL(String string) {
		this.mGetURL = string;
	}

	/**
	 * Keeps a shallow clone of the list, so later adds or removes on the caller's list don't
	 * change playback order. With auto_go, it clears playIndex so that playMusic(0) always starts
	 * the first item.
	 */
	public void setPlayingList(ArrayList list, boolean auto_go) {
		playingList = (ArrayList) list.clone();
		if (auto_go) {
			playIndex = -1;
			playMusic(0);
		}
	}

	public void setUiUpdateHandler(Handler handler) {
		uiUpdateHandler = handler;
	}

	/**
	 * Runs after each new track starts preparing. It sets the cache percentage back to 0,
	 * broadcasts the meta and prepared changes, and posts code 3 to the UI handler.
	 */
	public void upDateListView() {
		cachePercent = 0;
		notifyChange(ACTION_PREFIX + "metachanged");
		notifyChange(ACTION_PREFIX + "preparedchanged");
		try {
			if (uiUpdateHandler != null) {
				uiUpdateHandler.sendEmptyMessage(3);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The activity hears about state changes through these broadcasts (see registerBroadCast):
	 * metachanged, preparedchanged, playstatechanged and cachechanged (int extra "cachepercent").
	 */
	static final String ACTION_PREFIX = "de.example.musicplayer.";
	int cachePercent;
	private boolean fromDownload;

	void notifyChange(String action) {
		sendBroadcast(new Intent(action));
	}

	void cacheChanged(int percent) {
		cachePercent = percent;
		sendBroadcast(new Intent(ACTION_PREFIX + "cachechanged").putExtra("cachepercent", percent));
	}

	public boolean isPlaying() {
		return checkIsPlaying();
	}

	public boolean isPrepared() {
		return isPrepared;
	}

	/**
	 * True once buffering reports 100; upDateListView sets the value back to 0 for every new
	 * track.
	 */
	public boolean isCacheDone() {
		return cachePercent >= 100;
	}

	/**
	 * True only while playIndex points inside the current list.
	 */
	public boolean isInitialized() {
		return getTrackToPlay() != null;
	}

	public void play() {
		musicStart();
		notifyChange(ACTION_PREFIX + "playstatechanged");
	}

	public void pause() {
		musicPause();
		notifyChange(ACTION_PREFIX + "playstatechanged");
	}

	/** Stops the current track; the next open starts its index even if it is the same one. */
	public void stop() {
		try {
			if (mPlayer != null) {
				mPlayer.reset();
			}
		} catch (Exception e) {
		}
		isPrepared = false;
		playIndex = -1;
	}

	/**
	 * Replaces the list without auto-starting and then plays pos. If pos equals the current
	 * playIndex, playMusic ignores it.
	 */
	public void open(ArrayList list, int pos) {
		setPlayingList(list, false);
		playMusic(pos);
	}

	/**
	 * Casting to int truncates values outside the int range before SeekToPos clamps them.
	 */
	public void seek(long ms) {
		SeekToPos((int) ms);
	}

	/** Milliseconds, -1 until the track is prepared. */
	public long position() {
		return mPlayer != null && isPrepared ? mPlayer.getCurrentPosition() : -1;
	}

	public long duration() {
		return mPlayer != null && isPrepared ? mPlayer.getDuration() : -1;
	}

	/** true: previous track, false: next track. */
	public void skip(boolean back) {
		if (back) {
			playPre();
		} else {
			playNext();
		}
	}

	public void setOnlinePlayList(ArrayList list) {
		setPlayingList(list, false);
	}

	public ArrayList getOnlinePlayList() {
		return getPlayingList();
	}

	public int getmPlayPos() {
		return playIndex;
	}

	public void setmPlayPos(int pos) {
		playIndex = pos;
	}

	/** 0 repeats the list ("all"), 1 repeats the track ("one"). */
	public int getRepeatMode() {
		return "one".equals(playMode) ? 1 : 0;
	}

	/**
	 * Any mode other than 1 sets "all".
	 */
	public void setRepeatMode(int mode) {
		setPlayMode(mode == 1 ? "one" : "all");
		notifyChange("com.repeatmodechanged");
	}

	public boolean isFromDownload() {
		return fromDownload;
	}

	public void setFromDownload(boolean fromDownload) {
		this.fromDownload = fromDownload;
	}

	public String getmAlbumID() {
		return getAlbumID();
	}

	public void setmAlbumID(String id) {
		setAlbumID(id);
	}

	public void setmGetURL(String url) {
		setGetURL(url);
	}

	/**
	 * Bounds-checked read of the current item. It returns null when there is no list, when
	 * playIndex is -1, or when playIndex is past the end.
	 */
	public MusicItem getTrackToPlay() {
		return playingList != null && playIndex >= 0 && playIndex < playingList.size()
				? (MusicItem) playingList.get(playIndex) : null;
	}

	public String getTrackName() {
		return getTrackToPlay() == null ? null : getTrackToPlay().getTitle();
	}

	public String getArtistName() {
		return getTrackToPlay() == null ? null : getTrackToPlay().getSinggername();
	}

	/**
	 * Holds the service so that bound clients in this package can reach it through getService.
	 */
	public static class MusicBinder extends Binder {
		final MusicService service;

		public MusicBinder(MusicService musicService) {
			this.service = musicService;
		}

		MusicService getService() {
			return service;
		}
	}
}
