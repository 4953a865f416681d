/*
 * A dialog built from the musicwaitingdialog layout that shows a fixed waiting message in white
 * text and stays open when the user touches outside it. The three constructors mirror Dialog's and
 * keep the context.
 */
package com.dorrorel.music;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;

import com.dorrorel.View.AlmasTextView;
import com.dorrorel.videoplayer.R;

public class MusicWaitingDialog extends Dialog {
	Context context;

	public MusicWaitingDialog(Context context) {
		super(context);
		this.context = context;
	}

	public MusicWaitingDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public MusicWaitingDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.musicwaitingdialog);
		// Touching outside does not dismiss the dialog; whether the back key cancels it still
		// follows Dialog's cancelable setting.
		setCanceledOnTouchOutside(false);
		AlmasTextView wating = (AlmasTextView) findViewById(R.id.textView1);
		wating.setText("سەل ساقلاڭ...");
		wating.setTextColor(Color.WHITE);

	}
}
