package com.dorrorel.res;

import com.dorrorel.videoplayer.R;

/**
 * Drawable ids under the names the keyboard uses.
 */
public final class Drawables {
	/** enter-key icon for a return */
	public static int returnIcon = R.drawable.key_return;
	/** enter-key icon for a search */
	public static int searchIcon = R.drawable.key_search;
}
