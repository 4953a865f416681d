package com.dorrorel.res;

import com.dorrorel.videoplayer.R;

/** Layout ids used outside the app package's own R. */
public final class LayoutIds {
	public static int actionDialog = R.layout.action_dialog;
}
