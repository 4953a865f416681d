/*
 * ExpandableListView subclass with no added behaviour, only the three standard constructors, so it
 * can be named in layouts or built in code.
 */
package com.dorrorel.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class HomeExpandableListView extends ExpandableListView {

	
	public HomeExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HomeExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeExpandableListView(Context context) {
		super(context);
	}

}
