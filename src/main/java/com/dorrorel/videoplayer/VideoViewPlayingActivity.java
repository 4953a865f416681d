/*
 * Plays one video full screen in a BVideoView with a control overlay that taps toggle. onCreate
 * reads the intent extras and wires the buttons and player callbacks to this activity. It then
 * starts a background HandlerThread for eventHandler and, as its last step, posts message 300 to
 * it. playerState becomes PREPARING in onResume when a url is set and PREPARED in onPrepared;
 * btn_back and onError reset it to IDLE while holding lock. onPause and onResume pair up the wake
 * lock and save and restore progress, while the static slide helpers change volume and brightness
 * from values cached when a gesture starts.
 */
package com.dorrorel.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.os.Process;
import android.util.Log;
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
import android.widget.TextView;

import com.dorrorel.View.AlmasTextView;
import com.dorrorel.dialog.ActionDialog;
import com.baidu.cyberplayer.core.BVideoView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoViewPlayingActivity extends Activity implements
BVideoView.OnCompletionListener, BVideoView.OnErrorListener,
BVideoView.OnInfoListener,  BVideoView.OnPlayingBufferCacheListener, BVideoView.OnPreparedListener  {

	private final String TAG="VideoViewPlayingActivity";	
	private static final int EVENT_PLAY = 0;
	private static final int UI_EVENT_UPDATE_CURRPOSITION = 1;
	/**
	 * Message codes for uiHandler; EVENT_PLAY goes to the background eventHandler instead.
	 */
	private static final int UI_EVENT_BUFFERING_START = 200;
	private static final int UI_EVENT_BUFFERING_END = 201;
	/**
	 * onResume and checkNetworkAndPlay treat null and empty alike as having no source to play.
	 */
	String url=null;
	boolean pausedByUser = false;
	/**
	 * True between onPause and onResume; onCompletion checks it so a completion while in the
	 * background does not close the activity.
	 */
	private boolean isPaused = false;
	
	ImageButton playButton = null;
	private ImageButton preButton = null;
	private ImageButton nextButton = null;
	LinearLayout controlBar = null;
	SeekBar mediaProgress = null;
	TextView totalTimeText = null;
	TextView currentTimeText = null;
	private TextView movieNameText = null;
	TextView systemTimeText = null;
	/**
	 * SeekBar progress saved by onPause while prepared; 0 means there is nothing to restore.
	 */
	int savedProgress = 0;
	
	PlayerState playerState = PlayerState.PLAYER_IDLE;
	
	BVideoView videoView = null;
	RelativeLayout waitLayout;
	AlmasTextView waitText;
    /**
     * btn_back and onError set IDLE while holding this monitor and call notify, which wakes one
     * thread waiting on it, if any.
     */
    final Object lock = new Object();
    
    private PowerManager.WakeLock wakeLock = null;
    /**
     * The isHW extra selects mode 0 (hardware); otherwise mode 1 (software) is passed to
     * setDecodeMode.
     */
    private boolean hardwareDecode=false;
	private final int hardwareDecodeMode = 0;
	private final int softwareDecodeMode = 1;
	
	private String videoId = "";
	private String videoName = "";
	String bufferText = "";
	Date currentDate ;
	static SimpleDateFormat   timeFormat   =   new SimpleDateFormat   ( "HH:mm:ss");
    /**
     * eventHandler is built on this thread's looper, so its messages are handled off the main
     * thread.
     */
    private HandlerThread eventThread;
    VideoPlayerStateHandler eventHandler;
    
    
	RelativeLayout topBar;
    View operationView;
	ImageView operationBg;
	ImageView operationPercent; 
	private GestureDetector gestureDetector;
	AudioManager audioManager;
	/**
	 * Maximum STREAM_MUSIC index, read once in onCreate and used to scale and clamp volume slides.
	 */
	int maxVolume;
		
	// Returns 1 for mobile, 2 for Wi-Fi, -1 when there is no known connection
	static int getNetworkType(Context context) {
		int netType = -1;
		// Any exception here reports Wi-Fi (2) rather than -1.
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				int nType = networkInfo.getType();
				// Connection types other than mobile and Wi-Fi, such as Ethernet, keep -1.
				if (nType == ConnectivityManager.TYPE_MOBILE) {
					netType = 1;
				} else if (nType == ConnectivityManager.TYPE_WIFI) {
					netType = 2;
				}
			}
		} catch (Exception e) {
			netType = 2;
		}
		return netType;
	}
	
	// Shows seconds as mm:ss, or hh:mm:ss when there are hours
	static void updateTimeText(TextView view, int seconds) {
		// Example: 3725 seconds gives hh 1, mm 2, ss 5, shown as "01:02:05"; 125 seconds has hh 0
		// and shows "02:05".
		int hh = seconds / 3600;
		int mm = seconds % 3600 / 60;
		int ss = seconds % 60;
		view.setText(hh != 0
				? String.format("%02d:%02d:%02d", hh, mm, ss)
				: String.format("%02d:%02d", mm, ss));
	}
	
	// Changes the music volume by a fraction of the maximum volume
	static void onVolumeSlide(VideoViewPlayingActivity activity, float percent) {
		// volume -1 marks a new gesture, so the current volume is read once and the overlay is
		// shown. Later calls in the same gesture reuse that start value, so percent is the total
		// change since the gesture began.
		if (activity.volume == -1) {
			activity.volume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (activity.volume < 0)
				activity.volume = 0;
			activity.operationBg.setImageResource(R.drawable.video_volumn_bg);
			activity.operationView.setVisibility(View.VISIBLE);
		}
		// Example: max 15, start 5 and percent 0.3 give (int)4.5 = 4, so index 9. Percent -0.5
		// gives -7 + 5 = -2, clamped to 0.
		int index = (int) (activity.maxVolume * percent) + activity.volume;
		if (index > activity.maxVolume)
			index = activity.maxVolume;
		else if (index < 0)
			index = 0;
		activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
		ViewGroup.LayoutParams lp = activity.operationPercent.getLayoutParams();
		// Multiplying before dividing keeps integer precision: index 9, full width 150 and max 15
		// give a bar 90 wide.
		lp.width = index * activity.findViewById(R.id.operation_full).getLayoutParams().width / activity.maxVolume;
		activity.operationPercent.setLayoutParams(lp);
	}
	
	static void onMobileNetworkConfirmed() {
	}
	
	// Changes the window brightness by the given amount
	static void onBrightnessSlide(VideoViewPlayingActivity activity, float percent) {
		// brightness below 0 marks a new gesture. The window's default screenBrightness is -1 (no
		// override), which becomes a base of 0.5.
		if (activity.brightness < 0) {
			activity.brightness = activity.getWindow().getAttributes().screenBrightness;
			if (activity.brightness <= 0.00f)
				activity.brightness = 0.50f;
			if (activity.brightness < 0.01f)
				activity.brightness = 0.01f;
			activity.operationBg.setImageResource(R.drawable.video_brightness_bg);
			activity.operationView.setVisibility(View.VISIBLE);
		}
		WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
		// Example: base 0.5 and percent 0.2 give 0.7; results are clamped to the range 0.01 to 1.
		attributes.screenBrightness = activity.brightness + percent;
		if (attributes.screenBrightness > 1.0f)
			attributes.screenBrightness = 1.0f;
		else if (attributes.screenBrightness < 0.01f)
			attributes.screenBrightness = 0.01f;
		activity.getWindow().setAttributes(attributes);
		ViewGroup.LayoutParams lp = activity.operationPercent.getLayoutParams();
		float fullWidth = activity.findViewById(R.id.operation_full).getLayoutParams().width;
		// The bar width follows the brightness fraction, so 0.7 of a 200-wide track is 140.
		lp.width = (int) (attributes.screenBrightness * fullWidth);
		activity.operationPercent.setLayoutParams(lp);
	}
	
	/**
	 * Clearing it to 0 makes the next onResume skip its seek.
	 */
	static void resetSavedProgress(VideoViewPlayingActivity activity) {
		activity.savedProgress = 0;
	}
	
	// Plays when a url is set, otherwise asks the user about the network state
	static void checkNetworkAndPlay(VideoViewPlayingActivity activity) {
		// A non-empty url plays at once by posting EVENT_PLAY to the background handler; the
		// network checks run only when there is no url.
		if (activity.url != null && activity.url.length() != 0) {
			activity.eventHandler.sendEmptyMessage(EVENT_PLAY);
		} else {
			int netType = getNetworkType(activity);
			// Mobile data shows a confirm dialog with a cancel button. No network shows a dialog
			// with the cancel button hidden. Wi-Fi with no url does nothing.
			if (netType == 1) {
				ActionDialog dialog = new ActionDialog(activity, new MobileNetworkConfirmListener(activity));
				dialog.setHeader("\u0626\u06d5\u0633\u0643\u06d5\u0631\u062a\u0649\u0634");
				dialog.setTitleAndBody("\u06be\u06d5\u0626\u06d5", "\u064a\u0627\u0642");
				dialog.setNote("\u06be\u0627\u0632\u0649\u0631\u0642\u0649 \u062a\u0648\u0631  \u06be\u0627\u0644\u0649\u062a\u0649\u06ad\u0649\u0632 \u064a\u0627\u0646\u0641\u0648\u0646 \u062a\u0648\u0631\u0649\u060c\u062f\u0627\u06cb\u0627\u0645\u0644\u0627\u0634\u062a\u06c7\u0631\u0627\u0645\u0633\u0649\u0632\u061f");
				dialog.show();
			} else if (netType == -1) {
				ActionDialog dialog = new ActionDialog(activity, new NoNetworkDialogListener(activity));
				dialog.setHeader("\u0626\u06d5\u0633\u0643\u06d5\u0631\u062a\u0649\u0634");
				dialog.setTitleAndBody("\u0628\u0649\u0644\u062f\u0649\u0645", "\u064a\u0627\u0642");
				dialog.hideCancelButton();
				dialog.setNote("\u064a\u0627\u0646\u0641\u0648\u0646 \u062a\u0648\u0631\u063a\u0627 \u0626\u06c7\u0644\u0627\u0646\u0645\u0649\u063a\u0627\u0646 \u060c\u064a\u0627\u0643\u0649 \u062a\u0648\u0631 \u06be\u0627\u0644\u0649\u062a\u0649 \u0646\u0648\u0631\u0645\u0627\u0644 \u0626\u06d5\u0645\u06d5\u0633 \u060c\u062a\u06d5\u0643\u0634\u06c8\u0631\u06c8\u067e \u0643\u06c6\u0631\u06c8\u06ad!");
				dialog.show();
			}
		}
	}
	
	/**
	 * v is never read, so onCompletion and onKeyDown call this with null. The state changes first,
	 * under lock; pending progress updates are then dropped before playback stops and the activity
	 * finishes.
	 */
	public void btn_back(View v)
	{	synchronized (lock) {											
		 playerState = PlayerState.PLAYER_IDLE;
		 lock.notify();
		}
		uiHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
		videoView.stopPlayback();			
		finish();
	}
	
	/**
	 * Ignored while paused; otherwise the activity leaves the player the same way the back button
	 * does.
	 */
	@Override
	public void onCompletion() {
		Log.v(TAG, "onCompletion"+videoView.isPlaying());
		if(isPaused)return;
		btn_back(null);
		return;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.controllerplaying);
					
		// 防止锁屏
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The wake lock is created here, acquired in onResume and released in onPause.
		// FULL_WAKE_LOCK keeps the screen on during playback.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE, TAG);		
		// isHW defaults to false, so software decoding is used unless the intent asks for
		// hardware.
		hardwareDecode = getIntent().getBooleanExtra("isHW",false);
		videoId = getIntent().getStringExtra("id");
		videoName = getIntent().getStringExtra("name");
		findViewById(R.id.videoviewholder);		
		playButton = (ImageButton) findViewById(R.id.play_btn);
		preButton = (ImageButton) findViewById(R.id.pre_btn);
		nextButton = (ImageButton) findViewById(R.id.next_btn);
		controlBar = (LinearLayout) findViewById(R.id.controlbar);
		topBar = (RelativeLayout) findViewById(R.id.topbar);
		mediaProgress = (SeekBar) findViewById(R.id.media_progress);
		totalTimeText = (TextView) findViewById(R.id.time_total);
		currentTimeText = (TextView) findViewById(R.id.time_current);
		movieNameText = (TextView) findViewById(R.id.movie_name);
		movieNameText.setText(videoName);
		this.waitLayout = (RelativeLayout) findViewById(R.id.wait);
		this.waitText = (AlmasTextView) findViewById(R.id.text_videowait);		
		waitText.setText("\u0633\u06d5\u0644 \u0633\u0627\u0642\u0644\u0627\u06ad\u060c\u062a\u06d5\u064a\u064a\u0627\u0631\u0644\u0649\u0646\u0649\u06cb\u0627\u062a\u0649\u062f\u06c7... \n www.player.example     ");
		
		systemTimeText = (TextView) findViewById(R.id.currentsystemtime);
		currentDate =new Date(System.currentTimeMillis()); 
		systemTimeText.setText(timeFormat.format(currentDate));
		
		
		playButton.setOnClickListener(new VideoPlayerPlayPauseListener(this));
		
		// The previous and next buttons get listeners but start disabled.
		preButton.setOnClickListener(new VideoPlayerScaleToggleListener(this));
		preButton.setEnabled(false);
		
		nextButton.setOnClickListener(new VideoPlayerNoOpClickListener(this));
		nextButton.setEnabled(false);		
		
		mediaProgress.setOnSeekBarChangeListener(new VideoPlayerSeekBarListener(this));
		
		BVideoView.setAKSK("YOUR_ACCESS_KEY","YOUR_SECRET_KEY");
				
		
		videoView = (BVideoView) findViewById(R.id.video_view);			
		
		// 注册listener
		videoView.setOnPreparedListener(this);
		
		videoView.setOnCompletionListener(this);
		
		 videoView.setOnErrorListener(this);
		 
		videoView.setOnInfoListener(this);
		videoView.setOnPlayingBufferCacheListener(new VideoPlayerBufferListener(this));		
		boolean mHardwareDecoder = hardwareDecode;

		videoView.setDecodeMode(mHardwareDecoder ? hardwareDecodeMode: softwareDecodeMode);		 				
		
        // The thread must be started before getLooper, which waits for the looper to exist;
        // eventHandler is then bound to it.
        eventThread = new HandlerThread("event handler thread", Process.THREAD_PRIORITY_BACKGROUND);
        eventThread.start();

        eventHandler = new VideoPlayerStateHandler(this,eventThread.getLooper());
        
        operationView = findViewById(R.id.operation_volume_brightness);

		operationBg = (ImageView)findViewById(R.id.operation_bg);
		operationPercent = (ImageView)findViewById(R.id.operation_percent);

		audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		gestureDetector = new GestureDetector(this, new VideoPlayerGestureListener(this));


		
		// Message 300 is posted only after the views, player listeners and handlers all exist.
		eventHandler.sendEmptyMessage(300);	
	}	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Quitting the looper ends the thread and discards any messages still queued for
		// eventHandler.
		eventThread.quit();

	}
	
	/**
	 * Resets to IDLE under lock and stops progress updates but keeps the activity open; returning
	 * true reports the error as handled.
	 */
	@Override
	public boolean onError(int what, int extra) {
		Log.v(TAG, "onError");
		synchronized (lock) {											
			playerState = PlayerState.PLAYER_IDLE;
			lock.notify();
		}
		uiHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
		return true;
	}

	@Override
	public boolean onInfo(int what, int extra) {
		// Code 701 is forwarded to uiHandler as buffering start and 702 as buffering end; other
		// codes are ignored but still return true.
		switch (what) {
		case 701:
			Log.v(TAG, "开始缓冲");
			
			uiHandler.sendEmptyMessage(UI_EVENT_BUFFERING_START);
			
			break;
		case 702:
			Log.v(TAG, "结束缓冲");
			uiHandler.sendEmptyMessage(UI_EVENT_BUFFERING_END);
			break;
		default:
			break;
		}

		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean value = false;
		// Back goes through btn_back and returns false; all other keys use the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			btn_back(null);
		} else {
			value = super.onKeyDown(keyCode, event);
		}
		return value;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Progress is saved and playback paused only when prepared; an idle or preparing player
		// leaves savedProgress unchanged.
		if (playerState == PlayerState.PLAYER_PREPARED) {
			savedProgress = mediaProgress.getProgress();
			videoView.pause();
		}
		if ((wakeLock != null) && wakeLock.isHeld()) {
			wakeLock.release();
		}
		isPaused = true;
	}
	
	@Override
	public void onPlayingBufferCache(int arg0) {
		Log.v(TAG, "onPlayingBufferCache:" + arg0);
	}
	
	@Override
	public void onPrepared() {
		Log.v(TAG, "onPrepared");
	    
		// Posts buffering end to uiHandler, marks the player prepared, starts progress updates and
		// posts message 2 to hideHandler after 3000 ms.
		uiHandler.sendEmptyMessage(UI_EVENT_BUFFERING_END);
		playerState = PlayerState.PLAYER_PREPARED;
		uiHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
		hideHandler.sendEmptyMessageDelayed(2, 3000);
		return;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if ((wakeLock != null) && (wakeLock.isHeld() == false)) {
			wakeLock.acquire();
		}
		Log.e(TAG,this.url==null ? "URL is NULL":this.url);
		if (this.url != null && this.url.length() > 0)
		{
			videoView.resume();
			videoView.start();				
			// Seeks only when the saved value is inside (0, max), landing 60 units before it, or at
			// 0. Resetting the value keeps a later resume from seeking again.
			if (savedProgress > 0 && savedProgress < mediaProgress.getMax()) {
				// Example: a saved 500 with max 1000 seeks to 440; a saved 40 seeks to 0.
				videoView.seekTo(Math.max(savedProgress-60, 0));
				savedProgress = 0;
			}
			// onPrepared later moves the state on to PREPARED.
			playerState = PlayerState.PLAYER_PREPARING;
			
		}
		isPaused = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Gets message 0 500 ms after each finger lift, and message 2 3000 ms after the controls
	 * appear or playback is prepared.
	 */
	Handler hideHandler = new VideoPlayerOverlayHandler(this);
	/**
	 * Whether the top and control bars are shown; starts true and is flipped by short taps.
	 */
	private boolean controlsVisible = true;	
	boolean isSeeking = false;
	/**
	 * Time of the last ACTION_DOWN, used to tell a tap from a longer press.
	 */
	private long touchDownTime;
	
	/**
	 * Carries progress updates and buffering start and end messages.
	 */
	Handler uiHandler = new VideoPlayerProgressHandler(this);
	Handler urlHandler = new VideoPlayerUrlHandler(this);
	int scaleToggle = 0;
	
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When the gesture detector consumes an event, none of the tap handling below runs for it.
		if (gestureDetector.onTouchEvent(event))
			return true;

		// 处理手势结束
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchDownTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			
			
			endGesture();
			// Removes any pending message 0 first, so only the timer from the latest lift remains.
			hideHandler.removeMessages(0);
            hideHandler.sendEmptyMessageDelayed(0,500);
            
            long now = System.currentTimeMillis();
            long pressTime = now - touchDownTime;
            // A lift less than 400 ms after the down counts as a tap: 250 ms toggles the bars and
            // 600 ms does not. Showing them schedules message 2 three seconds later.
            if(400 > pressTime){ 
            	controlsVisible=!controlsVisible;
            	
            	
            	if(controlsVisible)
            	{
            		controlBar.setVisibility(View.VISIBLE);
                	topBar.setVisibility(View.VISIBLE);
                	hideHandler.sendEmptyMessageDelayed(2, 3000);	
            	}
            	else
            	{
            		controlBar.setVisibility(View.INVISIBLE);
                	topBar.setVisibility(View.INVISIBLE);
            		
            	}
            	
            	
            }
			break;
		}

		return super.onTouchEvent(event);
	}
	
	/**
	 * 当前缩放模式
	 */
	int displayMode = 1;

	/**
	 * 手势结束
	 */
	private void endGesture() {
		// Restoring the -1 markers makes the next slide read the current volume and brightness
		// again.
		volume = -1;
		brightness = -1f;
	}
	
	/**
	 * -1 means no slide is in progress; otherwise these hold the values from the start of the
	 * current gesture.
	 */
	float brightness = -1;
	int volume = -1;
}
