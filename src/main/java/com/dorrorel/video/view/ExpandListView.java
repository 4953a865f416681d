/*
 * ListView that measures tall enough to show every row, for nesting in another scrolling
 * container.
 */
package com.dorrorel.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ExpandListView extends ListView {

	public ExpandListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ExpandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	/**
	 * MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
	 * size an AT_MOST spec can carry.
	 */
	public void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

}
