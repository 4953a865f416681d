package com.dorrorel.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout with no behaviour of its own. It is built from XML only.
 */
public class AdvertView extends RelativeLayout {

	public AdvertView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AdvertView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
