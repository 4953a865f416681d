package com.dorrorel.video.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dorrorel.View.AlmasTextView;

/**
 * Adds nothing to AlmasTextView beyond its three constructors. The name alone gives it no
 * scrolling behaviour.
 */
public class AlwaysMarqueeTextView extends AlmasTextView {
	

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlwaysMarqueeTextView(Context context) {
		super(context);
	}
	
}
