/*
 * Attribute ids whose positions EditTextEx reads by index, zero to four.
 */
package com.dorrorel.uyghur;

import android.R;

public final class StyleIds {

public final static int[] attrs = {
	R.attr.text, R.attr.textColor, R.attr.minLines, R.attr.maxLines, R.attr.textSize

};
}
