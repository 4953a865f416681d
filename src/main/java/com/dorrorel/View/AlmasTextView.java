package com.dorrorel.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorrorel.config.AppConfig;

/**
 * TextView for Uyghur text. It shows the app font (AppConfig.typeface) once a screen has loaded
 * it, and the platform font before that.
 */
public class AlmasTextView extends TextView {

	public AlmasTextView(Context context) {
		super(context);
		applyFont();
	}

	public AlmasTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont();
	}

	public AlmasTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont();
	}

	private void applyFont() {
		if (AppConfig.typeface != null)
			setTypeface(AppConfig.typeface);
	}
}
