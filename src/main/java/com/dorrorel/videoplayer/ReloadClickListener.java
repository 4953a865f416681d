/*
 * Handles a tap on the retry prompt that RefreshHandler shows for code -100. It hides the grid,
 * shows the wait layout with its spinner, hides the tapped prompt, and calls loadMovies again with
 * the fragment's current offset and filter values.
 */
package com.dorrorel.videoplayer;

import android.view.View;
import android.widget.LinearLayout;

import com.dorrorel.pull_to_refresh_view.PullToRefreshView;
import com.galnovan.json.Logger;

final class ReloadClickListener implements View.OnClickListener {

	final RefreshHandler handler;

	ReloadClickListener(RefreshHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(View v) {
		try {
			Logger.log("refreshrefreshrefreshrefreshrefreshrefreshrefreshrefreshrefreshrefresh");
			final PullToRefreshView refreshView =  handler.fragment.refreshView;
			refreshView.setVisibility(View.GONE);
			handler.fragment.listWaitLayout.setVisibility(View.VISIBLE);
			final LinearLayout loadingView = (LinearLayout)handler.fragment.rootView.findViewById(R.id.layout_wait);
			loadingView.setVisibility(View.VISIBLE);
			v.setVisibility(View.GONE);
			handler.fragment.loadMovies();
		} catch (Exception e) {
			Logger.log("error:" + e);
		}
	}

}
