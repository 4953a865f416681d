/*
 * RelativeLayout subclass with no added behaviour; its three constructors let it be declared in
 * XML layouts or created directly from code.
 */
package com.dorrorel.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LoadingView extends RelativeLayout {

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadingView(Context context) {
		super(context);
	}
	
	
}
