/*
 * Gives each view id of the action dialog layout a static field, so code outside the app package
 * reads these ids by name.
 */
package com.dorrorel.res;

import com.dorrorel.videoplayer.R;

/** View ids of the action dialog layout (LayoutIds.actionDialog). */
public final class ResIds {
	public static int headerText = R.id.dialog_header;
	public static int contentLayout = R.id.dialog_content;
	/**
	 * titleText and bodyText hold the ids of the ok and cancel buttons' text views.
	 */
	public static int titleText = R.id.dialog_ok_text;
	public static int bodyText = R.id.dialog_cancel_text;
	public static int okLayout = R.id.dialog_ok;
	public static int cancelLayout = R.id.dialog_cancel;
	public static int noteText = R.id.dialog_note;
	public static int cancelDivider = R.id.dialog_cancel_divider;
}
