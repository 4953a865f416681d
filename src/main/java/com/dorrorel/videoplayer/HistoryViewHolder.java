/*
 * Holds the child views of one history row. HistoryAdapter looks them up once when it inflates the
 * row and keeps the holder as the row's tag for reuse on recycled rows.
 */
package com.dorrorel.videoplayer;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrorel.View.AlmasTextView;

final class HistoryViewHolder {

	public ImageView poster;
	public AlmasTextView nameView;
	public AlmasTextView indexView;
	public AlmasTextView visitCountView;
	public LinearLayout backgroundLayout;
	public AlmasTextView typeView;
	final HistoryAdapter adapter;
	HistoryViewHolder(HistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
