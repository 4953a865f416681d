package com.dorrorel.res;

import com.dorrorel.videoplayer.R;

/** Icons of the keyboard's enter key. */
public final class Drawables {
	public static int returnIcon = R.drawable.key_return;
	public static int searchIcon = R.drawable.key_search;
}
