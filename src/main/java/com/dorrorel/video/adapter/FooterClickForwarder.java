/*
 * Passes footer clicks to the SearchListAdapter's footer listener, read at click time so later
 * changes apply; with none set, the click is dropped.
 */
package com.dorrorel.video.adapter;

import android.view.View;

final class FooterClickForwarder implements View.OnClickListener {
	FooterClickForwarder(SearchListAdapter searchListAdapter) {
		this.adapter = searchListAdapter;
	}

	final SearchListAdapter adapter;

	public final void onClick(View v) {
		if (this.adapter.footerClickListener != null) {
			this.adapter.footerClickListener.onClick(v);
		}
	}
}
