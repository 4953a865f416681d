/*
 * Shows a settings screen whose five table rows share one click listener, and offers
 * package-private actions that other classes in this package can call: a settings dialog, a
 * cache-clear dialog that asks first, an update check, and the about and feedback screens. The
 * update check runs on a background HttpRequestThread, which is handed the activity's handler, an
 * UpdateHandler bound to this activity. context is assigned only in onCreate, so the dialog code
 * that uses it depends on onCreate having run first.
 */
package com.dorrorel.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableRow;

import com.dorrorel.View.AlmasTextView;
import com.dorrorel.View.ToastUtil;
import com.dorrorel.dialog.SettingDialog;
import com.dorrorel.net.HttpRequestThread;
import com.dorrorel.dialog.ActionDialog;

public class Activity_Sitting extends Activity 
{
	Context context;

	/**
	 * Starts as null, and nothing in this class assigns it, so any value comes from other code in
	 * this package.
	 */
	com.dorrorel.videoplayer.model.Lesson serverVersion = null;

	/**
	 * Created together with the activity, so it already exists when checkUpdate passes it to the
	 * request thread.
	 */
	Handler handler = new UpdateHandler(this);

	/**
	 * A single instance serves all five rows, so telling the rows apart is left to the listener
	 * through the view it receives.
	 */
	private View.OnClickListener clickListener = new SettingClickListener(this);

	void showSettingDialog()
	{
		new SettingDialog(this).show();
	}

	// asks for confirmation before the cache is cleared
	void showClearCacheDialog()
	{
		// context is null until onCreate runs, so calling this earlier would give the dialog a
		// null Context.
		ActionDialog dialog = new ActionDialog(context, new CacheClearCallback(this));
		dialog.setHeader(getString(R.string.setting_item_cache));
		AlmasTextView message = new AlmasTextView(context);
		message.setText(getString(R.string.dialog_btn_cache_text));
		dialog.setContentView(message);
		dialog.setTitleAndBody(getString(R.string.dialog_btn_cache_ok), getString(R.string.dialog_btn_cencel));
		dialog.show();
	}

	// the version info is delivered to handler
	void checkUpdate()
	{
		// Handing over handler lets the result be posted back to the thread that owns the handler,
		// not handled on the request thread.
		new HttpRequestThread("http://service.example/ver.php", handler).start();
		// Shown right after start() returns, so the toast appears while the request is still
		// running.
		ToastUtil.show(this,
				"\u0626\u06c7\u0686\u06c7\u0631 \u0626\u06d5\u06cb\u06d5\u062a\u0649\u0644\u062f\u0649...", -1, 1);
	}

	void openAbout()
	{
		Intent intent = new Intent();
		intent.setClass(this, GuanYu_Activity.class);
		startActivity(intent);
	}

	void openFeedback()
	{
		Intent intent = new Intent();
		intent.setClass(this, Activity_YiJianFanKui.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, which is why
		// this line comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.activity_setting);
		
		AlmasTextView title = (AlmasTextView) findViewById(R.id.detail_title);
		title.setText("\u0633\u0649\u0633\u062a\u06d0\u0645\u0627 \u062a\u06d5\u06ad\u0634\u0649\u0643\u0649");

		// back
		ImageView backButton = (ImageView) findViewById(R.id.detail_titlebar_back);
		backButton.setOnClickListener(new FinishClickListener(this));
		
		TableRow TableRow_1 = (TableRow)findViewById(R.id.TableRow_1);
		TableRow TableRow_4 = (TableRow)findViewById(R.id.TableRow_4);
		TableRow TableRow_5 = (TableRow)findViewById(R.id.TableRow_5);
		TableRow TableRow_6 = (TableRow)findViewById(R.id.TableRow_6);
		TableRow TableRow_7 = (TableRow)findViewById(R.id.TableRow_7);
		
		TableRow_1.setOnClickListener(clickListener);
		TableRow_4.setOnClickListener(clickListener);
		TableRow_5.setOnClickListener(clickListener);
		TableRow_6.setOnClickListener(clickListener);
		TableRow_7.setOnClickListener(clickListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if((keyCode == KeyEvent.KEYCODE_BACK))
		{
			this.finish();
			System.gc();
			// Returning false reports the key as unhandled, but finish has already been requested,
			// so the screen still closes.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}


}
