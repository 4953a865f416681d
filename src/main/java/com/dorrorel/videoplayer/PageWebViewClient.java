/*
 * Turns WebView page events into MoreWebFragment's view states. A finished page shows the WebView
 * and hides the wait layer, and a load error swaps in the refresh prompt. Each navigation resets
 * the progress bar and records the URL in currentUrl.
 */
package com.dorrorel.videoplayer;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public  final class  PageWebViewClient extends WebViewClient {
	final MoreWebFragment fragment;

	public PageWebViewClient(MoreWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		fragment.webView.setVisibility(View.VISIBLE);
		fragment.mainWaitLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		fragment.webView.setVisibility(View.GONE);
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.mainWaitLayout.setVisibility(View.VISIBLE);
		fragment.refreshLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		fragment.progressBar.setProgress(0);
		fragment.currentUrl = url;
		// Returning the base result leaves loading of the URL to the WebView itself.
		return super.shouldOverrideUrlLoading(view, url);
	}

}
