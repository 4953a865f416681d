/*
 * Caches the six child views of one search-result row, so SearchListAdapter can rebind a recycled
 * row without repeating its findViewById lookups.
 */
package com.dorrorel.video.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrorel.View.AlmasTextView;

final class SearchItemHolder {
	public LinearLayout background;
	public ImageView thumbnail;
	public AlmasTextView nameView;
	public AlmasTextView indexView;
	public AlmasTextView visitCountView;
	public AlmasTextView typeView;

	SearchItemHolder(SearchListAdapter searchListAdapter) {
	}
}
