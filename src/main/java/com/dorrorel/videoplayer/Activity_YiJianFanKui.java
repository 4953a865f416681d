/*
 * Shows a feedback screen made of an EditTextEx with its border hidden, a submit layout, and a
 * KeyboardController that works on that edit box with this activity as its ActionCallback.
 * onCreate shows a warning toast when no network is available. It then applies the shared
 * AppConfig.typeface to the edit box, loading the font from assets only when that field is still
 * null. Back hides the keyboard if it is showing and otherwise finishes the activity.
 */
package com.dorrorel.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorrorel.View.AlmasTextView;
import com.dorrorel.View.ToastUtil;
import com.dorrorel.config.AppConfig;
import com.dorrorel.keyboard.ActionCallback;
import com.dorrorel.keyboard.CandidateView;
import com.dorrorel.keyboard.KeyboardController;
import com.dorrorel.uyghur.EditTextEx;
import com.baidu.mobstat.StatActivity;

public class Activity_YiJianFanKui extends StatActivity implements ActionCallback {
	EditTextEx feedbackEdit=null;
	RelativeLayout submitLayout;
	KeyboardController keyboard;
	Handler handler=new FeedbackHandler(this);
	CandidateView candidateView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fankui_activity);

		AlmasTextView topTextView=(AlmasTextView) findViewById(R.id.detail_title);
		topTextView.setText("\u0626\u0649\u0646\u0643\u0627\u0633 \u064a\u06d0\u0632\u0649\u0634");

		ImageView backButton=(ImageView) findViewById(R.id.detail_titlebar_back);
		backButton.setOnClickListener(new FeedbackCloseListener(this));

		feedbackEdit=(EditTextEx)this.findViewById(R.id.edit_fankui);
		feedbackEdit.hideBorder();
		
		// 判断网络状态
		{
			try {
				ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = manager.getActiveNetworkInfo();
				// A null NetworkInfo and an unavailable one are treated the same, and both show
				// the red toast.
				boolean activeNetwork = (networkInfo != null && networkInfo
						.isAvailable());
				if (!activeNetwork) {
					ToastUtil.show(this, getResources().getString(R.string.wuwangluo),Color.RED, Color.WHITE);
				}
			} catch (Exception e) {
				System.out.println("wangluozhuangtai Error:" + e);
			}
		}
	
		submitLayout = (RelativeLayout)findViewById(R.id.rellayout_btn_fankui);
		submitLayout.setOnClickListener(new FeedbackSubmitListener(this));

		// The typeface is cached in a static field, so later onCreate calls reuse the loaded font
		// instead of reading the asset again.
		if(AppConfig.typeface == null)
		{
			AppConfig.typeface = Typeface.createFromAsset(getAssets(), "UkijTuzTom.ttf");
		}
		feedbackEdit.setTypeface(AppConfig.typeface);

		keyboard = new KeyboardController(this, this, feedbackEdit);
		View.OnClickListener onClickListener = new StateToggleListener(this);
		feedbackEdit.setOnClickListener(onClickListener);

		// A view holds one click listener, so this replaces the FeedbackCloseListener set on the
		// same button above.
		backButton = (ImageView) findViewById(R.id.detail_titlebar_back);
		backButton.setOnClickListener(new CloseActivityListener(this));
	
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Until onCreate has created keyboard, back falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && keyboard != null)
		{
			if(keyboard.isShowing()){
				
				keyboard.hide();
			}
			else
			{
				this.finish();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Required by ActionCallback; this activity does nothing when the keyboard reports an action.
	 */
	@Override
	public final void onAction() {
	}

}
