/*
 * Hosts a WebView that shows the page given at construction, with home, back and forward buttons
 * and a progress bar. Page state is shown by switching four views: webView, loadingLayout,
 * mainWaitLayout and refreshLayout. PageWebViewClient, ProgressChromeClient and
 * RefreshClickListener write these fields directly, so onCreateView must set them before any page
 * event arrives. onDestroy tears the WebView down.
 */
package com.dorrorel.videoplayer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.dorrorel.fragment.ScrollPauseFragment;
import com.galnovan.json.Logger;

public final class MoreWebFragment extends ScrollPauseFragment implements View.OnClickListener{
	/**
	 * PageWebViewClient updates this with each URL the page navigates to.
	 */
	String currentUrl = "";
	ImageButton homeButton;
	ImageButton prevButton;
	Context context;
	ImageButton nextButton;
	private String url = "";
	private String defaultTitle = "Example Cinema";
	WebView webView = null;
	SeekBar progressBar = null;
	LinearLayout refreshLayout = null;
	LinearLayout loadingLayout = null;
	RelativeLayout mainWaitLayout;
	View rootView = null;

	/**
	 * pageKey is a field inherited from ScrollPauseFragment.
	 */
	public MoreWebFragment(String pageKey, String url) {
		this.pageKey = pageKey;
		this.url = url;
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		// Home puts the screen into the loading state and reloads the start URL given to the
		// constructor, not currentUrl.
		if (id == R.id.btn_home) {
			this.webView.setVisibility(View.GONE);
			this.loadingLayout.setVisibility(View.VISIBLE);
			this.mainWaitLayout.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
			if (this.webView != null) {
				this.webView.stopLoading();
				this.webView.removeAllViews();
				this.webView.loadUrl(url);
			}
		}else if (id == R.id.btn_prev) {
			if (this.webView != null) {
				if (this.webView.canGoBack()) {
					this.webView.goBack();
				}
			}
		} else if (id == R.id.btn_next)
			if (this.webView != null)
				if (this.webView.canGoForward())
					this.webView.goForward();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		context = getActivity();
		rootView = inflater.inflate(R.layout.activity_more, null);
		prevButton = (ImageButton)rootView.findViewById(R.id.btn_prev);
		homeButton = (ImageButton)rootView.findViewById(R.id.btn_home);
		nextButton = (ImageButton)rootView.findViewById(R.id.btn_next);
		prevButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		webView = (WebView)rootView.findViewById(R.id.mwebview);
		// Both clients are attached before loadUrl, so the first page's progress, finish and error
		// events reach this fragment.
		webView.setWebChromeClient(new ProgressChromeClient(this));
		webView.setWebViewClient(new PageWebViewClient(this));
		webView.getSettings().setUserAgentString("Android");
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginsEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		progressBar = (SeekBar)rootView.findViewById(R.id.webviewSeekBar);
		// Disabled so the user cannot drag it. It only shows load progress from 0 to 100, and
		// starts at 10 until the first progress event.
		progressBar.setEnabled(false);
		progressBar.setMax(100);
		progressBar.setProgress(10);
		refreshLayout = (LinearLayout)rootView.findViewById(R.id.layout_refresh);
		loadingLayout = (LinearLayout)rootView.findViewById(R.id.layout_wait);
		mainWaitLayout = (RelativeLayout)rootView.findViewById(R.id.mainWaitLayout);
		((RelativeLayout)rootView.findViewById(R.id.rel_refresh)).setOnClickListener(new RefreshClickListener(this));
		webView.loadUrl(url);
		webView.setDownloadListener(new WebDownloadListener(this));
		return rootView;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Stops loading, removes child views and destroys the WebView; any error during this
		// teardown is only logged.
		try {
			if (this.webView != null) {
				this.webView.stopLoading();
				this.webView.removeAllViews();
				this.webView.destroy();
			}
		} catch (Exception e) {

			Logger.log("back error:" + e);
		}
		System.gc();
		System.gc();
	}
}
