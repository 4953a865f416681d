package com.dorrorel.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Plain HorizontalScrollView subtype. CategoryBar casts its scroll view to this type, so the
 * layout must declare it.
 */
public class BHorizontalScrollView extends HorizontalScrollView {

	public BHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BHorizontalScrollView(Context context) {
		super(context);
	}

}
