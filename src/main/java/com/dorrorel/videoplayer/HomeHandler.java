/*
 * Switches the home fragment between its loading, content and retry layouts, in response to
 * uiHandler messages posted by loadHome, bindHomeData and HomeRequestCallback.
 */
package com.dorrorel.videoplayer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.galnovan.json.Logger;

/**
 * 100 reveals the content. Any other what shows the retry layout and arms HomeRetryClickListener.
 */
final class HomeHandler extends Handler {
	final HomeFragment fragment;

	HomeHandler(HomeFragment homeFragment) {
		super();
		fragment = homeFragment;
	}

	@Override
	public final void handleMessage(Message message) {
		try {
			// Success hides waitLayout and shows homeScrollView, the views onCreateView looked up.
			if (message.what == 100) {
				fragment.waitLayout.setVisibility(View.GONE);
				fragment.homeScrollView.setVisibility(View.VISIBLE);
			} else {
				Logger.log("EXAMPLE", "请求失败///MSG.OBJ==null");
				fragment.rootView.findViewById(R.id.layout_refresh).setVisibility(
						View.VISIBLE);
				fragment.rootView.findViewById(R.id.layout_wait).setVisibility(
						View.GONE);
				RelativeLayout layout = (RelativeLayout) fragment.rootView
						.findViewById(R.id.rel_refresh);
				// A new listener is set on each failure and replaces any earlier one on the same
				// view.
				layout.setOnClickListener(new HomeRetryClickListener(HomeHandler.this));
			}
		} catch (Exception e) {
			// If a lookup or cast fails, the retry layout still shows, but no click listener is
			// attached.
			Logger.log("EXAMPLE", e.getMessage());
			fragment.rootView.findViewById(R.id.layout_refresh).setVisibility(
					View.VISIBLE);
			fragment.rootView.findViewById(R.id.layout_wait).setVisibility(
					View.GONE);
		}
	}
}
