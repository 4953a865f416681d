/*
 * Plays one video in a BVideoView and drives its on-screen controls, taking the mode (movie, live
 * or local) and the source from the launching intent's extras. onCreate finds the views, registers
 * this activity as the listener for the bars and the player, starts a background HandlerThread for
 * mainHandler and sends it message 300. Player callbacks (prepared, info, error, completion)
 * update playState and post numbered messages to uiHandler and hideHandler. Touch gestures, taps
 * and bar buttons change volume, brightness, position and control visibility. onPause saves the
 * position and onResume seeks back to it, while onBackClick is the shared exit path.
 */
package com.dorrorel.videoplayer;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.os.Process;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import cn.sharesdk.framework.ShareSDK;

import com.dorrorel.View.AlmasTextView;
import com.dorrorel.View.ToastUtil;
import com.dorrorel.db.BookStore;
import com.dorrorel.dialog.ActionDialog;
import com.dorrorel.down.MainService;
import com.dorrorel.share.WeChatShareDialog;
import com.dorrorel.video.view.BottomBar;
import com.dorrorel.video.view.PlayerCallback;
import com.dorrorel.video.view.PlayerControlListener;
import com.dorrorel.video.view.TopBar;
import com.dorrorel.video.view.VerticalSeekBar;
import com.dorrorel.videoplayer.model.PlayItem;
import com.galnovan.json.Logger;
import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.core.BVideoView.OnCompletionListener;
import com.baidu.cyberplayer.core.BVideoView.OnErrorListener;
import com.baidu.cyberplayer.core.BVideoView.OnInfoListener;
import com.baidu.cyberplayer.core.BVideoView.OnPlayingBufferCacheListener;
import com.baidu.cyberplayer.core.BVideoView.OnPreparedListener;
import com.baidu.mobstat.StatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as the listener for the top and bottom bars and for BVideoView's prepared, completion,
 * error and info callbacks, so each of those events runs on this instance.
 */
public class Activity_Player extends StatActivity implements
        PlayerControlListener, PlayerCallback, OnCompletionListener,
        OnErrorListener, OnInfoListener, OnPlayingBufferCacheListener,
        OnPreparedListener {
	/**
	 * Alternates between 1 and 2 in toggleScaling and is passed unchanged to setVideoScalingMode.
	 */
	private int scalingMode = 1;
	
	/**
	 * onCreate sets this from hostUrl for the live and local tags, and initPlayInfo overwrites it
	 * from "strvideosource" for every non-local type. onBackClick sets it to null, which stops
	 * onResume from restarting playback.
	 */
	String videoSource = "";
	String movieId = "";
	String siteName = "";
	String movieName = "";//影片名
	String picUrl = "";//封面地址
	/**
	 * Sent as the URL extra to the download service in onDownloadClick.
	 */
	private String hostUrl = "";//下载地址
	String tag;//频道名
	/**
	 * Read in onCreate and again in initPlayInfo, then used together with tag as the favorites key
	 * in btn_likeClick.
	 */
	String workId = "";//收藏ID
	String detailUrl = "";//影片详细地址
	protected String localPath;

    TopBar topBar;	//顶部显示条
    BottomBar bottomBar;	//底部控制条
    
    private boolean controlsVisible = true;
    BVideoView videoView = null;
	LinearLayout waitLayout;	//缓冲布局
	
	//============主消息处理===========================
	PlayerEventHandler mainHandler;	//主消息处理
	/**
	 * Its looper backs mainHandler, so messages sent to mainHandler run off the UI thread. It is
	 * started in onCreate, stopped and interrupted in onBackClick, and quit in onDestroy.
	 */
	private HandlerThread handlerThread;
	/**
	 * Receives what codes 1, 200 and 201 from the player callbacks, the skip methods and the drag
	 * methods.
	 */
	Handler uiHandler = new UiHandler(this);	//UI消息处理
	/**
	 * Receives delayed what codes 0, 2 and 3 from onPrepared, the touch, skip and drag handlers
	 * and toggleVolumeBar. Each sender removes its pending code before posting again, which
	 * restarts that delay.
	 */
	Handler hideHandler = new HideHandler(this);	//视图隐藏消息处理
	static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	//============主消息处理===========================
	
	AlmasTextView cacheInfoView;	//缓冲/下载等信息提示
	String bufferText;	//the buffering text that message 202 shows
	
	//============音频控制===========================
	AudioManager audioManager;
	/**
	 * A savedVolume of -1 means no baseline has been taken. onVolumeSlide captures the baseline on
	 * its first call of a gesture, and ACTION_UP in onTouchEvent resets it to -1. savedBrightness
	 * follows the same rule with -1F.
	 */
	int maxVolume, savedVolume = -1;
    //音量进度条
    VerticalSeekBar vSeekBar;
	//============音频控制===========================
	
	//============亮度调节===========================
	float savedBrightness = -1;
	//============亮度调节===========================
	
	PlayerState playState = PlayerState.PLAYER_IDLE;
	/**
	 * onCreate switches this to PLAYER_LIVE or PLAYER_LOCAL from the tag extra, and initPlayInfo
	 * branches on PLAYER_LOCAL.
	 */
	PlayerType playerType = PlayerType.PLAYER_MOVIE;
	
	/**
	 * onError and onBackClick set playState to PLAYER_IDLE while holding this lock, then call
	 * notify. That wakes one thread waiting on the lock, if there is one.
	 */
	final Object playLock = new Object();	//播放锁
	//============进度==============
	private boolean seekable = true;
	/**
	 * Taken from the bottom bar's progress in onPause, but only when playState is PLAYER_PREPARED.
	 * It is consumed and zeroed by onResume.
	 */
	int savedPosition = 0;
	Date progressTime;
	//============进度==============
	
	//==========分享==========
	WeChatShareDialog shareDialog = null;
	//==========分享==========
	
	boolean pausedByUser = false;
	/**
	 * True from onPause until the end of the next onResume. onCompletion does nothing while it is
	 * set, and onResume restarts playback only when it is set.
	 */
	private boolean pausedInBackground = false;
	/**
	 * Created in onCreate as a full wake lock. onResume acquires it only when it is not held, and
	 * onPause releases it only when it is held.
	 */
	private PowerManager.WakeLock wakeLock = null;
	
	/**
	 * Time of the last ACTION_DOWN. An ACTION_UP within 500 ms of it counts as a tap in
	 * onTouchEvent.
	 */
	private long lastTouchTime;
	/**
	 * Sees every touch event first in onTouchEvent. The tap and ACTION_UP logic there runs only
	 * when the detector does not consume the event.
	 */
	private GestureDetector gestureDetector;
	RelativeLayout voiceLayout = null;
	
	View operationView;
	ImageView operationPercentView;
	ImageView operationIcon;
	
	private final int disabledValue = 0;
	private final int enabledValue = 1;
	/**
	 * Set by onBackClick and by the back key. onCompletion checks it so that a completion arriving
	 * during exit does not call onBackClick a second time.
	 */
	private boolean exiting = false;
	private BookStore dbHelper;
	private ImageButton likeButton;
	int retryCount = 0;
	int errorCount = 0;
	int bufferPercent = 0;
	boolean screenLocked = false;

	// 手势调节音量
	static void onVolumeSlide(Activity_Player player, float percent) {
		// On the first call of a gesture, the current music volume becomes the baseline, clamped
		// at 0, and the overlay switches to the volume icon with the vertical bar hidden. Later
		// calls in the same gesture offset from that baseline.
		if (player.savedVolume == -1) {
			player.savedVolume = player.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (player.savedVolume < 0) {
				player.savedVolume = 0;
			}
			player.operationIcon.setImageResource(R.drawable.video_volumn_bg);
			player.operationView.setVisibility(View.VISIBLE);
			player.vSeekBar.setVisibility(View.GONE);
		}
		// The offset scales the full range and is clamped to [0, maxVolume]. With maxVolume 15 and
		// baseline 5: percent 0.4 gives 6 + 5 = 11, and percent -0.5 gives (int)-7.5 = -7, so -7 +
		// 5 = -2, clamped to 0.
		int index = (int) (player.maxVolume * percent) + player.savedVolume;
		if (index > player.maxVolume) {
			index = player.maxVolume;
		} else if (index < 0) {
			index = 0;
		}
		player.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
		ViewGroup.LayoutParams layoutParams = player.operationPercentView.getLayoutParams();
		// Multiplying before dividing keeps the integer width exact. For example, volume 11 of 15
		// on a full width of 150 gives 11 * 150 / 15 = 110.
		layoutParams.width = index * player.findViewById(R.id.operation_full).getLayoutParams().width
				/ player.maxVolume;
		player.operationPercentView.setLayoutParams(layoutParams);
	}

	// 手势调节亮度
	static void onBrightnessSlide(Activity_Player player, float percent) {
		// A window brightness of zero or less does not give a usable baseline, because a negative
		// value means the window follows the system setting. Such a start is replaced with 0.5.
		if (player.savedBrightness < 0.0F) {
			player.savedBrightness = player.getWindow().getAttributes().screenBrightness;
			if (player.savedBrightness <= 0.0F) {
				player.savedBrightness = 0.5F;
			}
			if (player.savedBrightness < 0.01F) {
				player.savedBrightness = 0.01F;
			}
			player.operationIcon.setImageResource(R.drawable.video_brightness_bg);
			player.operationView.setVisibility(View.VISIBLE);
		}
		WindowManager.LayoutParams attributes = player.getWindow().getAttributes();
		// percent is added directly to the baseline, then the result is clamped to [0.01, 1.0].
		// For example, 0.5 + 0.3 gives 0.8, and 0.5 - 0.7 gives 0.01.
		attributes.screenBrightness = player.savedBrightness + percent;
		if (attributes.screenBrightness > 1.0F) {
			attributes.screenBrightness = 1.0F;
		} else if (attributes.screenBrightness < 0.01F) {
			attributes.screenBrightness = 0.01F;
		}
		player.getWindow().setAttributes(attributes);
		ViewGroup.LayoutParams layoutParams = player.operationPercentView.getLayoutParams();
		float fullWidth = player.findViewById(R.id.operation_full).getLayoutParams().width;
		// The overlay width follows the brightness fraction. For example, 0.8 on a full width of
		// 150 gives 120.
		layoutParams.width = (int) (attributes.screenBrightness * fullWidth);
		player.operationPercentView.setLayoutParams(layoutParams);
	}

	/**
	 * Converts seconds to HH:MM:SS, or to MM:SS when the hour is zero. For 3725: hour 3725 / 3600
	 * = 1, minute 125 / 60 = 2, second 5, giving "01:02:05". 125 gives "02:05".
	 */
	static String formatTime(int time) {
		int hour = time / 3600;
		int minute = time % 3600 / 60;
		int second = time % 60;
		if (hour != 0) {
			return String.format("%02d:%02d:%02d", hour, minute, second);
		}
		return String.format("%02d:%02d", minute, second);
	}

	static void resetSavedPosition(Activity_Player player) {
		player.savedPosition = 0;
	}

	// 读取播放信息并显示控制条
	static void initPlayInfo(Activity_Player player) {
		// Uses topBar, bottomBar, videoView, waitLayout and mainHandler, so it needs onCreate to
		// have run first.
		try {
			Intent intent = player.getIntent();
			// Movie and live both take this branch. It reads the full metadata, registers the
			// player listeners again, sends what 0 to mainHandler, shows the wait layout and bars,
			// and records a history entry.
			if (player.playerType != PlayerType.PLAYER_LOCAL) {
				player.videoSource = intent.getStringExtra("strvideosource");
				player.movieId = intent.getStringExtra("strMovieID");
				player.movieName = intent.getStringExtra("strMovieName");
				player.picUrl = intent.getStringExtra("strPicurl");
				player.siteName = intent.getStringExtra("strSiteName");
				player.workId = intent.getStringExtra("strWorkID");
				player.detailUrl = intent.getStringExtra("xiangxiyemianurl");
				player.topBar.setTitleName(player.movieName);
				player.topBar.setTitleOrigin(player.siteName);
				player.videoView.setOnPreparedListener(player);
				player.videoView.setOnCompletionListener(player);
				player.videoView.setOnErrorListener(player);
				player.videoView.setOnInfoListener(player);
				player.mainHandler.sendEmptyMessage(0);
				player.waitLayout.setVisibility(View.VISIBLE);
				player.topBar.setVisibility(View.VISIBLE);
				player.bottomBar.setVisibility(View.VISIBLE);
				player.voiceLayout = (RelativeLayout) player.findViewById(R.id.voice_layout);
				player.voiceLayout.setVisibility(View.VISIBLE);
				// The history write has its own catch, so a database failure is only logged and
				// never reaches the error dialog below.
				try {
					// The returned instance is not kept; addHistory is then called statically.
					BookStore.getInstance(player);
					PlayItem history = new PlayItem();
					history.setPicUrl(player.picUrl);
					history.setTimeMillis(System.currentTimeMillis());
					history.setTitle(player.movieName);
					history.setDesc(player.tag);
					history.setType(player.tag);
					history.setUrl(player.detailUrl);
					history.setWorkId(player.workId);
					BookStore.addHistory(history);
				} catch (Exception e) {
					Logger.log("ex:" + e);
				}
			} else {
				// Local playback reads only the name and site, and keeps the videoSource that
				// onCreate took from hostUrl. The topBar action buttons are hidden, no wait layout
				// is shown and no history is recorded.
				player.movieName = intent.getStringExtra("strMovieName");
				player.siteName = intent.getStringExtra("strSiteName");
				player.mainHandler.sendEmptyMessage(0);
				Logger.log("mVideoSource" + player.videoSource);
				player.topBar.setVisibility(View.VISIBLE);
				player.topBar.hideActionButtons();
				player.topBar.setTitleName(player.movieName);
				player.topBar.setTitleOrigin(player.siteName);
				player.bottomBar.setVisibility(View.VISIBLE);
				player.voiceLayout = (RelativeLayout) player.findViewById(R.id.voice_layout);
				player.voiceLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			Logger.log("//\u5f02\u5e38\u3002\u3002\u3002" + e);
			// Any exception in either branch sends -100 to mainHandler and opens an ActionDialog
			// with no cancel button, handled by ErrorDialogListener.
			player.mainHandler.sendEmptyMessage(-100);
			ActionDialog dialog = new ActionDialog(player, new ErrorDialogListener(player));
			dialog.setHeader("\u0626\u06d5\u0633\u0643\u06d5\u0631\u062a\u0649\u0634");
			dialog.setTitleAndBody("\u0628\u0649\u0644\u062f\u0649\u0645", "\u064a\u0627\u0642");
			dialog.hideCancelButton();
			dialog.setNote("\u064a\u0627\u0646\u0641\u0648\u0646 \u062a\u0648\u0631\u063a\u0627 \u0626\u06c7\u0644\u0627\u0646\u0645\u0649\u063a\u0627\u0646 \u060c\u064a\u0627\u0643\u0649 \u062a\u0648\u0631 \u06be\u0627\u0644\u0649\u062a\u0649 \u0646\u0648\u0631\u0645\u0627\u0644 \u0626\u06d5\u0645\u06d5\u0633 \u060c\u062a\u06d5\u0643\u0634\u06c8\u0631\u06c8\u067e \u0643\u06c6\u0631\u06c8\u06ad!");
			dialog.show();
		}
	}

	static void clearPausedByUser(Activity_Player player) {
		player.pausedByUser = false;
	}
	
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        //无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //基本布局
        setContentView(R.layout.test_player);
        //channel
		tag = (String) getIntent().getStringExtra("tag");
		hostUrl = (String) getIntent().getStringExtra("hostUrl");
        // contentEquals compares the tag exactly. Any tag other than "live" or "local", including
        // null, keeps PLAYER_MOVIE and leaves videoSource empty until initPlayInfo fills it.
        if (tag != null && tag.contentEquals("live")) {
            playerType = PlayerType.PLAYER_LIVE;
            videoSource = hostUrl;
            // seekable is cleared for the live mode.
            seekable = false;
        } 
		else if (tag!=null&&tag.contentEquals("local")) {
			playerType = PlayerType.PLAYER_LOCAL;
			videoSource = hostUrl;
		}
// DATABASE		
		dbHelper = BookStore.getInstance(this);
		
		likeButton = (ImageButton) findViewById(R.id.btn_like);		
		//show favorite status
		try{
			workId = getIntent().getStringExtra("strWorkID");
			if (workId!=null && BookStore.isFavorite(tag, workId))
			{
				likeButton.setImageResource(R.drawable.collect);
			}
		}catch(Exception e){
			Logger.log("error:" +e);
		}
		
		
// AUDIO MANAGER
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // maxVolume is also the vertical bar's maximum, so bar progress maps one-to-one onto
        // stream volume steps.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        topBar = (TopBar) findViewById(R.id.player_top_bar);
        topBar.setClickable(false);
        topBar.setListener(this);
        bottomBar = (BottomBar) findViewById(R.id.player_bottom_bar);
        bottomBar.setController(this);
        // Live playback hides the download button and the bottom bar controls.
        if (playerType == PlayerType.PLAYER_LIVE) {
            topBar.hideDownload();
            bottomBar.hideControls();
        }
        waitLayout = (LinearLayout) findViewById(R.id.layout_wait);
        waitLayout.setVisibility(View.GONE);

        cacheInfoView = (AlmasTextView) findViewById(R.id.chcheview_info);
// BD API
        // 设置AK，SK
        BVideoView.setAKSK("YOUR_ACCESS_KEY", "YOUR_SECRET_KEY");
        videoView = (BVideoView) findViewById(R.id.video_view);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        // Buffer-cache events go to BufferCacheListener rather than to this activity's
        // onPlayingBufferCache.
        videoView.setOnPlayingBufferCacheListener(new BufferCacheListener(this));
        videoView.setDecodeMode(1);
        vSeekBar = (VerticalSeekBar) findViewById(R.id.seekbar_voice);
        vSeekBar.setMax(maxVolume);
        vSeekBar.setProgressListener(new VolumeSeekBarListener(this));
        // savedVolume is -1 in a new instance, so the bar starts at the current volume. The value
        // then stays set, so a slide gesture before the first ACTION_UP uses it as its baseline.
        if (savedVolume == -1) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (savedVolume < 0) {
                savedVolume = 0;
            }
            vSeekBar.setProgress(savedVolume);
        }
        // toggleVolumeBar tests for GONE to decide whether to show or hide the bar.
        vSeekBar.setVisibility(View.GONE);
        // The wake lock is taken in onResume while it is not held, and let go in onPause.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "VideoViewPlayingActivity");
        // The thread must be started before getLooper is called on the next lines.
        handlerThread = new HandlerThread("event handler thread",
                Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        mainHandler = new PlayerEventHandler(this, handlerThread.getLooper());
        operationView = findViewById(R.id.operation_volume_brightness);
        operationIcon = (ImageView) findViewById(R.id.operation_bg);
        operationPercentView = (ImageView) findViewById(R.id.operation_percent);
        gestureDetector = new GestureDetector(this, new PlayerGestureListener(this));
        // This is the first message to the background handler.
        mainHandler.sendEmptyMessage(300);
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the ShareSDK.initSDK call made in every onResume.
        ShareSDK.stopSDK(this);
        try{
        // If quit throws, it is tried once more in the catch.
        handlerThread.quit();
        }catch(Exception e){
        	handlerThread.quit();
        }
        Logger.log("// onDestroy。。。");
    }

    @Override
    public boolean onError(int errCode, int extra) {
		Logger.log("onError");
        // Pending uiHandler what 1 is removed after the state change. Only error codes 1, 301 and
        // 302 leave through onBackClick; other codes keep the activity open in PLAYER_IDLE.
        synchronized (playLock) {
            playState = PlayerState.PLAYER_IDLE;
            playLock.notify();
        }
        uiHandler.removeMessages(1);
        
        	if(errCode==1||errCode==301||errCode==302){
				try{
				onBackClick();
				}catch(Exception e)
				{
					Logger.log("on  error:"+e);
				}
			
				
	}
        return true;
    }

    @Override
    public boolean onInfo(int what, int extra) {
        // playState set here gates the rest of the activity. skipBack and skipForward refuse to
        // seek while it is PLAYER_PREPARING, and onPause saves a position only when it is
        // PLAYER_PREPARED.
        switch (what) {
            case 701: // 开始缓冲
                Logger.log("开始缓冲");
                playState = PlayerState.PLAYER_PREPARING;
                uiHandler.sendEmptyMessage(200);
                break;
            case 702: // 结束缓冲
                Logger.log("结束缓冲");
                playState = PlayerState.PLAYER_PREPARED;
                uiHandler.sendEmptyMessage(201);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The saved position comes from the bottom bar's progress, not from the player.
        if (playState == PlayerState.PLAYER_PREPARED) {
            savedPosition = bottomBar.getProgress();
            videoView.pause();
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        pausedInBackground = true;
    }

    @Override
    public void onPlayingBufferCache(int percent) {
        // Only a full cache (100) posts what 201, the same code sent when buffering ends.
        if (percent == 100) {
            uiHandler.sendEmptyMessage(201);
        }
        Logger.log("onPlayingBufferCache:" + percent);
    }

    @Override
    public void onPrepared() {
		Logger.log("onPrepared");
        // This sends what 201 to uiHandler, marks the state PLAYER_PREPARED and sends what 1, then
        // posts hide code 2 after 5 seconds.
        uiHandler.sendEmptyMessage(201);
        playState = PlayerState.PLAYER_PREPARED;
        uiHandler.sendEmptyMessage(1);
        hideHandler.sendEmptyMessageDelayed(2, 5000L);
    }

    @Override
    public void onResume() {
        super.onResume();
    	ShareSDK.initSDK(this);
        // The held check stops repeated resumes from stacking acquisitions on the lock, which
        // Android reference-counts by default.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        // The first onResume after onCreate skips this block because pausedInBackground is still
        // false. After onBackClick the null videoSource skips it as well.
        if (pausedInBackground && videoSource != null && videoSource.length() > 0) {
            videoView.resume();
            videoView.start();
            if (savedPosition > 30) {
                savedPosition -= 30;
                if (savedPosition < 0) {
                    savedPosition = 0;
                }
                // A saved position of 100 seeks to 70, so a resume lands 30 before the saved
                // point. Saved positions of 30 or less cause no seek.
                videoView.seekTo(savedPosition);
                savedPosition = 0;
            }
            // The state stays PLAYER_PREPARING until onInfo 702 or onPrepared sets
            // PLAYER_PREPARED.
            playState = PlayerState.PLAYER_PREPARING;
        }
        pausedInBackground = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // consumed is reused. During a tap it holds whether the bars end up shown, and afterwards
        // the superclass result replaces it. Events that the gesture detector takes return true.
        boolean consumed = true;
        if (!gestureDetector.onTouchEvent(motionEvent)) {
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchTime = System.currentTimeMillis();
                    break;

                case MotionEvent.ACTION_UP:
                    // Every ACTION_UP ends a slide gesture. It clears both baselines so the next
                    // gesture captures fresh ones, and restarts hide code 0 with a 5 second delay.
                    savedVolume = -1;
                    savedBrightness = -1F;
                    hideHandler.removeMessages(0);
                    hideHandler.sendEmptyMessageDelayed(0, 5000L);
                    // For example, a down at 1000 ms and an up at 1300 ms is a 300 ms tap. If the
                    // top bar is visible, both bars are hidden. Otherwise both are shown and hide
                    // code 2 is posted for 5 seconds later.
                    if (System.currentTimeMillis() - lastTouchTime < 500L) {
                        if (topBar.getVisibility() == View.VISIBLE) {
							consumed = false;
						}
                        if (consumed) {
                            bottomBar.setVisibility(View.VISIBLE);
                            topBar.setVisibility(View.VISIBLE);
                            hideHandler.sendEmptyMessageDelayed(2, 5000L);
                        } else {
                            bottomBar.setVisibility(View.INVISIBLE);
                            topBar.setVisibility(View.INVISIBLE);
                        }
                        controlsVisible = consumed;
                    }
                    break;
            }
            consumed = super.onTouchEvent(motionEvent);
        }
         
        return consumed;
    }

	@Override
    public final void onProgressDragStart() {
        // Pending hide code 2 and uiHandler what 1 are cancelled so they do not fire while the bar
        // is dragged. onProgressDragEnd posts both again.
        hideHandler.removeMessages(2);
        uiHandler.removeMessages(1);
    }

    @Override
    public final void onProgressDragged(int position) {
        // While dragging, only the time label changes, using the drag position. No seek happens
        // until onProgressDragEnd.
        videoView.showCacheInfo(false);
        bottomBar.setCurrentTime(formatTime(position));
    }

    @Override
    public final void skipBack(int position) {	//进度条控制
		// Seeking is allowed only while playing or while paused through togglePlayPause or share,
		// and never while PLAYER_PREPARING. For example, position 40 seeks to 25, and 10 seeks to
		// 0.
		if ((!(this.videoView.isPlaying())) && (!(this.pausedByUser)))
			return;
		if (playState == PlayerState.PLAYER_PREPARING)
			return;
		if (position > 15) {
			position -= 15;
		} else {
			position = 0;
		}
		this.videoView.seekTo(position);
        // Hide code 2 is restarted with a 10 second delay, longer than the 5 seconds used after a
        // tap.
        hideHandler.removeMessages(2);
        hideHandler.sendEmptyMessageDelayed(2, 10000L);
        uiHandler.sendEmptyMessage(1);
    }
    
    @Override
    public final void skipForward(int progress) {
		// Unlike skipBack, this seeks 15 past the given value.
		progress += 15;
		// For example, progress 100 seeks to 115. The guards match skipBack.
		if ((!(this.videoView.isPlaying())) && (!(this.pausedByUser)))
		return;

		if (playState == PlayerState.PLAYER_PREPARING)
			return;
		
		this.videoView.seekTo(progress);
				
		hideHandler.removeMessages(2);
		hideHandler.sendEmptyMessageDelayed(2, 10000L);
			
		uiHandler.sendEmptyMessage(1);
    }

    @Override
    public final void onBrightnessClick() {
        // Only shows a fixed toast; brightness changes through the slide gesture.
        ToastUtil.show(this,
                "\u0626\u06d0\u0643\u0631\u0627\u0646 \u0633\u0648\u0644 \u062a\u06d5\u0631\u06d5\u067e\u0646\u0649 \u0633\u06c8\u0631\u06c8\u06ad.");
    }

    @Override
    public final void toggleScaling(ImageButton ibtn) {	//播放模式设置
        if (scalingMode == 1) {
        	ibtn.setImageResource(R.drawable.ic_zoom_out_btn_videoplayer_style);
            scalingMode = 2;
        } else {
        	ibtn.setImageResource(R.drawable.ic_zoom_in_btn_videoplayer_style);
            scalingMode = 1;
        }
        if (videoView != null)
            videoView.setVideoScalingMode(scalingMode);
    }

    @Override
    public final void togglePlayPause(ImageButton ibtn) {	//播放/暂停
		// While playing, this pauses and shows the play icon. Otherwise it calls resume rather
		// than start and shows the pause icon.
		if (this.videoView != null) {
			if (this.videoView.isPlaying()) {
				ibtn.setImageResource(R.drawable.play_btn_style);
				// This flag lets skipBack and skipForward work while playback is paused from
				// here.
				pausedByUser = true;
				this.videoView.pause();
			} else {
				ibtn.setImageResource(R.drawable.pause_btn_style);
				pausedByUser = false;
				this.videoView.resume();
			}
		}
    }
	@Override
	public void btn_likeClick() {
		Logger.log("btn_likeClick");
		
		// The favorite state is toggled by tag and workId. An added item has the same fields as
		// the history entry in initPlayInfo, and any exception is only printed.
		try{
			PlayItem favorite = new PlayItem();		
			
			if (BookStore.isFavorite(tag, workId))	//remove favorite
			{
				likeButton.setImageResource(R.drawable.detail_collect_ico_selector);
				favorite.setWorkId(workId);
				BookStore.removeFavorite(favorite);
				ToastUtil.show(this,getString(R.string.deleted));
			}
			else
			{
				//insert into
				favorite.setPicUrl(picUrl);
				favorite.setTimeMillis(System.currentTimeMillis());
				favorite.setTitle(movieName);
				favorite.setType(tag);
				favorite.setUrl(detailUrl);
				favorite.setWorkId(workId);
				favorite.setDesc(tag);
				
				likeButton.setImageResource(R.drawable.collect);
				BookStore.addFavorite(favorite);
				ToastUtil.show(this,getString(R.string.shoucang)); 
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public void btn_shareClick() {
		// A new dialog opens only when no share dialog is showing. Playback is paused with
		// pausedByUser set, so the skip methods still work behind the dialog.
		if (this.videoView != null && (shareDialog == null || !shareDialog.isShowing())) {
			if (this.videoView.isPlaying()) {
				pausedByUser = true;
				this.videoView.pause();
			}
			PlayItem favorite = new PlayItem();
			favorite.setPicUrl(picUrl);
			favorite.setTimeMillis(System.currentTimeMillis());
			favorite.setTitle(movieName);
			// Unlike favorites, which store the tag, this stores the enum name, such as
			// "PLAYER_MOVIE".
			favorite.setType(playerType.name());
			// For example, detailUrl "d", workId "5" and movieId "9" give
			// "d?id=5&movieid=9&type=webplay".
			favorite.setUrl(detailUrl + "?id=" + workId + "&movieid="
					+ movieId + "&type=webplay");
			favorite.setWorkId(workId);
			Logger.log("btn_shareClick");
			shareDialog = new WeChatShareDialog(this, 1, favorite);
			shareDialog.setOnDismissListener(new PlayerDismissListener(this));
			shareDialog.show();
		}
	}
	@Override
	public final void onDownloadClick() {
		Logger.log("btn_downloadClick" + "strWorkID " + workId + "tag" + tag);
		// movieId, not workId, is sent under the WORKID extra, and hostUrl is sent as the URL.
		try {
			Intent intent = new Intent(this, MainService.class);
			intent.putExtra("WORKID", movieId);
			intent.putExtra("URL", hostUrl);
			intent.putExtra("NAME", movieName);
			intent.putExtra("TAG", tag);
			startService(intent);
			ToastUtil.show(this, "چۈشۈرۈشكە باشلىدى");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void likeclick(View view) {
		Logger.log("likeclick");
	}

    @Override
    public final void onBackClick() {// 退出
        // exiting is set before playback stops, so onCompletion will not call back into this
        // method.
        exiting = true;
		Logger.log("btn_backClick");
        try {
			// The state becomes PLAYER_IDLE and a waiter on playLock is woken before the source is
			// cleared and playback stops. The null source keeps onResume from restarting, and the
			// catch also calls finish so the activity closes either way.
			synchronized (playLock) {
				this.playState = PlayerState.PLAYER_IDLE;
				playLock.notify();
			}
			this.videoSource = null;
			this.uiHandler.removeMessages(1);
			if (this.videoView != null) {
			this.videoView.stopPlayback();
			}
			this.videoView.destroyDrawingCache();
			if (this.handlerThread != null) {
				this.handlerThread.stop();
				this.handlerThread.interrupt();
			}	
			
            finish();
	    } catch (Exception e) {
	    	Logger.log("back error:"+e);
	        finish();
	    }
	    System.gc();
        System.gc();
	}
	

    @Override
    public void onCompletion() {
        // Reaching the end of the video closes the player, unless the activity is in the
        // background or already exiting.
        if (!pausedInBackground && !exiting) {
            onBackClick();
        }
    }

    @Override
    public final void toggleVolumeBar(ImageButton ibtn) {
        // This relies on the bar starting GONE. Showing it resyncs the bar to the current volume
        // and posts hide code 3 after 3 seconds.
        if (vSeekBar.getVisibility() == View.GONE) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (savedVolume < 0) {
                savedVolume = 0;
            }
            vSeekBar.setProgress(savedVolume);
            vSeekBar.setVisibility(View.VISIBLE);
            hideHandler.removeMessages(3);
            hideHandler.sendEmptyMessageDelayed(3, 3000L);
            ibtn.setImageResource(R.drawable.ic_volume_btn_videoplayer_pressed);
        } else {
        	ibtn.setImageResource(R.drawable.ic_volume_btn_videoplayer_style);
            vSeekBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onProgressDragEnd(SeekBar seekbar) {
        // This restores the hide code 2 and uiHandler what 1 that onProgressDragStart removed.
        int progress = seekbar.getProgress();        
        // Unlike skipBack and skipForward, this seeks to the exact bar value.
        videoView.seekTo(progress);
        hideHandler.removeMessages(2);
        hideHandler.sendEmptyMessageDelayed(2, 10000L);
        uiHandler.sendEmptyMessage(1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
        boolean result;
        // For back, the method returns false after onBackClick has already called finish. Other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	exiting = true;
            onBackClick();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, keyevent);
        }
        return result;
    }


}
