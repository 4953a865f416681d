/*
 * Holds the text view of one DetailGridAdapter cell for reuse.
 */
package com.dorrorel.video.adapter;

import com.dorrorel.View.AlmasTextView;

final class GridItemHolder {
	AlmasTextView textView;

	GridItemHolder(DetailGridAdapter detailGridAdapter) {
	}
}
