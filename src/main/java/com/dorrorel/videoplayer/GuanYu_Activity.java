/*
 * Shows an about screen with a title, a fixed description text, and a version line made of a fixed
 * prefix followed by the version name that AppVersionUtil reports for this context. The title-bar
 * back arrow uses an AboutCloseListener built with this activity. The hardware back key finishes
 * the activity directly and then asks the runtime to run garbage collection.
 */
package com.dorrorel.videoplayer;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;

import com.dorrorel.View.AlmasTextView;
import com.dorrorel.config.AppVersionUtil;
import com.baidu.mobstat.StatActivity;

public class GuanYu_Activity extends StatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guanyu);

		AlmasTextView topTextView = (AlmasTextView) findViewById(R.id.detail_title);
		// The title is set in code, not from a string resource, so it does not vary with the
		// device locale.
		topTextView.setText("\u0628\u0649\u0632 \u0643\u0649\u0645\u061f");

		AlmasTextView appContext = (AlmasTextView) findViewById(R.id.txt_appcontext);
		// The description is a single hard-coded string, and its embedded \n breaks it into two
		// paragraphs in the text view.
		appContext.setText("\u062a\u0627\u067e\u0642\u06c7 \u0643\u0649\u0646\u0648\u062e\u0627\u0646\u0649\u0633\u0649 \u062a\u06d0\u0631\u0645\u0649\u0646\u0627\u0644\u0649 \u0628\u0648\u0644\u0633\u0627 \u06be\u06d5\u0642\u0633\u0649\u0632 \u0643\u0649\u0646\u0648 \u0643\u06c6\u0631\u06c8\u0634 \u062f\u06d0\u062a\u0627\u0644\u0649 \u0628\u0648\u0644\u06c7\u067e \u060c\u064a\u0648\u0644\u0644\u0627\u0646\u063a\u0627\u0646 \u0643\u06c6\u067e \u06cb\u0627\u0633\u062a\u06d5 \u0626\u06c7\u0686\u06c7\u0631\u0644\u0649\u0631\u0649 \u062a\u0648\u0631\u062f\u0649\u0646 \u064a\u0649\u063a\u0649\u0644\u063a\u0627\u0646 \u060c \u0646\u06d5\u0634\u0649\u0631 \u06be\u0648\u0642\u06c7\u0642\u0649\u063a\u0627 \u0686\u06d0\u062a\u0649\u0644\u0649\u067e \u0642\u0627\u0644\u063a\u0627\u0646 \u0628\u0648\u0644\u0633\u0627 \u062f\u06d5\u0631\u06be\u0627\u0644 \u0628\u0649\u0632 \u0628\u0649\u0644\u06d5\u0646 \u0626\u0627\u0644\u0627\u0642\u0649\u0644\u0649\u0634\u0649\u06ad \u060c \u0628\u0649\u0632 \u0626\u06d5\u06ad \u062a\u06d0\u0632 \u0633\u06c8\u0631\u0626\u06d5\u062a\u062a\u06d5 \u0626\u06c6\u0686\u06c8\u0631\u06c8\u067e \u062a\u0627\u0634\u0644\u0627\u064a\u0645\u0649\u0632! \n \u06be\u0627\u0632\u0649\u0631\u0642\u0649 \u0646\u06c7\u0633\u062e\u0649\u0633\u0649 2.0 \u0646\u06c7\u0633\u062e\u0649\u0633\u0649 \u060c\u0628\u0649\u0631 \u0642\u0649\u0633\u0649\u0645 \u0645\u06d5\u0633\u0649\u0644\u0644\u06d5\u0631\u062f\u0649\u0646 \u062e\u0627\u0644\u0649\u064a \u0626\u06d5\u0645\u06d5\u0633 \u060c\u0634\u06c7\u06ad\u0627 \u0642\u06d0\u0631\u0649\u0646\u062f\u0627\u0634\u0644\u0627\u0631\u0646\u0649\u06ad \u0643\u06c6\u0631\u06c8\u0644\u06af\u06d5\u0646 \u0645\u06d5\u0633\u0649\u0644\u0649\u0644\u06d5\u0631\u06af\u06d5 \u06cb\u0627\u0642\u062a\u0649\u062f\u0627 \u0626\u0649\u0646\u0643\u0627\u0633 \u0642\u0627\u064a\u062a\u06c7\u0631\u06c7\u0634\u0649\u0646\u0649 \u0686\u0649\u0646 \u0643\u06c6\u06ad\u0644\u0649\u0645\u0649\u0632\u062f\u0649\u0646 \u0626\u06c8\u0645\u062f \u0642\u0649\u0644\u0649\u0645\u0649\u0632 .\u0633\u0649\u0632 \u062f\u06d0\u062a\u0627\u0644 \u0626\u0649\u0686\u0649\u0643\u0649 \u0626\u0649\u0646\u0643\u0627\u0633 \u064a\u06d0\u0632\u0649\u0634 \u0626\u0649\u0642\u062a\u0649\u062f\u0627\u0631\u0649\u062f\u0649\u0646 \u0645\u06d5\u0632\u0643\u06c7\u0631 \u062f\u06d0\u062a\u0627\u0644\u0649\u062f\u0649\u0643\u0649 \u0643\u06c6\u0631\u06c8\u0644\u06af\u06d5\u0646 \u0645\u06d5\u0633\u0644\u0649\u0644\u06d5\u0631\u0646\u0649 \u064a\u0627\u0643\u0649 \u062a\u06d5\u0643\u0644\u0649\u067e \u067e\u0649\u0643\u0649\u0631\u0644\u06d5\u0631\u0646\u0649 \u064a\u0648\u0644\u0644\u0649\u064a\u0627\u0644\u0627\u064a\u0633\u0649\u0632 . \u0642\u0648\u0644\u0644\u0649\u063a\u0649\u0646\u0649\u06ad\u0649\u0632\u063a\u0627 \u0631\u06d5\u06be\u0645\u06d5\u062a \u060c\u0628\u0649\u0632 \u062a\u06d0\u062e\u0645\u06c7 \u062a\u0649\u0631\u0649\u0634\u0649\u0645\u0649\u0632.");	
		AlmasTextView appversion = (AlmasTextView) findViewById(R.id.txt_appversion);
		// The version name is read at runtime, so this line always matches the installed package,
		// with the fixed prefix concatenated in front of it.
		appversion.setText("\u0646\u06d5\u0634\u0649\u0631\u0649:" + AppVersionUtil.getVersionName(this));
		
		ImageView backButton = (ImageView) findViewById(R.id.detail_titlebar_back);
		// The listener receives this activity as its constructor argument, so any closing it does
		// acts on this screen.
		backButton.setOnClickListener(new AboutCloseListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the back key is handled here: finish is requested, System.gc is only a hint to the
		// runtime, and returning false reports the key as unhandled. Every other key goes to the
		// superclass onKeyDown.
		if((keyCode == KeyEvent.KEYCODE_BACK))
		{
			this.finish();
			System.gc();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
