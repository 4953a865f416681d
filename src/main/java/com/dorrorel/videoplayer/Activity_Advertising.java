package com.dorrorel.videoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.mobstat.StatActivity;
import com.dorrorel.dialog.ActionDialog;
import com.net.http.HttpClient2;
import com.net.http.request.core.HttpMethod;
import com.net.http.request.core.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pre-roll screen between a "play" tap and Activity_Player. It asks hostUrl for the play URL and an
 * optional ad (AdvertisingHandler), shows the image or video ad with its countdown
 * (AdCountdownHandler), then starts the player with the URL as strvideosource.
 */
public class Activity_Advertising extends StatActivity {
	AdvertisingInfo adInfo;
	boolean isBackPressed = false;
	Handler timerHandler = new AdCountdownHandler(this);
	Handler startHandler = new AdvertisingHandler(this);
	String videoSource;
	int retryCount = 0;
	int ticks = 0;
	int remainingSeconds = 0;
	TextView countdownView;
	View textView;
	BVideoView videoView;
	ImageView imageView;
	ActionDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_advertising);
		countdownView = (TextView) findViewById(R.id.elantime);
		textView = findViewById(R.id.advert_text);
		videoView = (BVideoView) findViewById(R.id.video_view);
		imageView = (ImageView) findViewById(R.id.advert_image);
		// Same network check as VideoViewPlayingActivity.checkNetworkAndPlay: mobile data asks
		// first, no network only offers to close, Wi-Fi loads at once.
		int netType = VideoViewPlayingActivity.getNetworkType(this);
		if (netType == 1) {
			dialog = new ActionDialog(this, new AdvertisingDialogListener(this));
			dialog.setHeader("\u0626\u06d5\u0633\u0643\u06d5\u0631\u062a\u0649\u0634");
			dialog.setTitleAndBody("\u06be\u06d5\u0626\u06d5", "\u064a\u0627\u0642");
			dialog.setNote("\u06be\u0627\u0632\u0649\u0631\u0642\u0649 \u062a\u0648\u0631  \u06be\u0627\u0644\u0649\u062a\u0649\u06ad\u0649\u0632 \u064a\u0627\u0646\u0641\u0648\u0646 \u062a\u0648\u0631\u0649\u060c\u062f\u0627\u06cb\u0627\u0645\u0644\u0627\u0634\u062a\u06c7\u0631\u0627\u0645\u0633\u0649\u0632\u061f");
			dialog.show();
		} else if (netType == -1) {
			dialog = new ActionDialog(this, new AdvertisingExitListener(this));
			dialog.setHeader("\u0626\u06d5\u0633\u0643\u06d5\u0631\u062a\u0649\u0634");
			dialog.setTitleAndBody("\u0628\u0649\u0644\u062f\u0649\u0645", "\u064a\u0627\u0642");
			dialog.hideCancelButton();
			dialog.setNote("\u064a\u0627\u0646\u0641\u0648\u0646 \u062a\u0648\u0631\u063a\u0627 \u0626\u06c7\u0644\u0627\u0646\u0645\u0649\u063a\u0627\u0646 \u060c\u064a\u0627\u0643\u0649 \u062a\u0648\u0631 \u06be\u0627\u0644\u0649\u062a\u0649 \u0646\u0648\u0631\u0645\u0627\u0644 \u0626\u06d5\u0645\u06d5\u0633 \u060c\u062a\u06d5\u0643\u0634\u06c8\u0631\u06c8\u067e \u0643\u06c6\u0631\u06c8\u06ad!");
			dialog.show();
		} else {
			loadAd();
		}
	}

	/** Asks hostUrl for the play URL and the ad; the reply goes to startHandler. */
	void loadAd() {
		RequestParams params = new RequestParams();
		params.put("id", getIntent().getStringExtra("strWorkID"));
		params.put("movieid", getIntent().getStringExtra("strMovieID"));
		new HttpClient2().send(HttpMethod.GET, getIntent().getStringExtra("hostUrl"), params,
				new AdvertisingResponseCallback(this));
	}

	/**
	 * Hands every extra on to the player, plus videoSource as strvideosource. Callers that send
	 * no tag or detail URL get type and hostUrl there, so history and favourites can reopen it.
	 */
	void startPlayerActivity() {
		if (isBackPressed)
			return;
		Intent intent = new Intent(getIntent());
		intent.setClass(this, Activity_Player.class);
		intent.putExtra("strvideosource", videoSource);
		if (intent.getStringExtra("tag") == null)
			intent.putExtra("tag", intent.getStringExtra("type"));
		if (intent.getStringExtra("xiangxiyemianurl") == null)
			intent.putExtra("xiangxiyemianurl", intent.getStringExtra("hostUrl"));
		startActivity(intent);
		finish();
	}

	/** Shows the ad adInfo describes; its listeners post 501/502 to start the countdown, 2 to skip it. */
	static void showAd(Activity_Advertising activity) {
		if (activity.adInfo.mediaType == PlayerMediaType.PLAYER_MOVIE) {
			activity.videoView.setOnPreparedListener(new AdvertisingPreparedListener(activity));
			activity.videoView.setOnCompletionListener(new AdvertisingCompletionListener(activity));
			activity.videoView.setOnErrorListener(new AdvertisingErrorListener(activity));
			activity.videoView.setVideoPath(activity.adInfo.adUrl);
			activity.videoView.start();
		} else if (activity.adInfo.mediaType == PlayerMediaType.PLAYER_IMAGE) {
			ImageLoader.getInstance().displayImage(activity.adInfo.adUrl, activity.imageView,
					new AdvertisingImageLoadingListener(activity));
		} else {
			// nothing shows a text ad: go straight on to the player
			activity.timerHandler.sendEmptyMessage(2);
		}
	}

	static void dismissDialog(Activity_Advertising activity) {
		if (activity.dialog != null)
			activity.dialog.dismiss();
	}

	/** The load-failed dialog was closed. */
	void onDialogDismissed() {
		finish();
	}

	@Override
	public void onBackPressed() {
		isBackPressed = true;
		timerHandler.removeMessages(1);
		videoView.stopPlayback();
		super.onBackPressed();
	}
}
