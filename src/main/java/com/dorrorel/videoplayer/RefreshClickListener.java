/*
 * Retries a failed page in MoreWebFragment by switching back to the loading state and reloading
 * the WebView's current page rather than the start URL.
 */
package com.dorrorel.videoplayer;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

	final MoreWebFragment fragment;

	RefreshClickListener(MoreWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.webView.setVisibility(View.GONE);
		fragment.loadingLayout.setVisibility(View.VISIBLE);
		fragment.mainWaitLayout.setVisibility(View.VISIBLE);
		fragment.refreshLayout.setVisibility(View.GONE);
		fragment.webView.reload();
	}

}
