/*
 * Feeds the WebView's load progress into MoreWebFragment's progress bar, and leaves JavaScript
 * alert and confirm dialogs to the WebView's default handling.
 */
package com.dorrorel.videoplayer;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public  final class  ProgressChromeClient extends WebChromeClient {
	final MoreWebFragment fragment;

	public ProgressChromeClient(MoreWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return false;
	}

	@Override
	public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		return false;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// newProgress runs from 0 to 100, which matches the bar's maximum set in MoreWebFragment.
		fragment.progressBar.setProgress(newProgress);
	}
}
