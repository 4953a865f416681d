/*
 * WebViewClient for Activity_WebView that switches between the page and its wait and retry layouts
 * as a load finishes or fails. When a link is followed, it resets the progress bar, records the
 * new url on the activity and posts message 555 to the activity's handler.
 */
package com.dorrorel.videoplayer;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class CustomWebViewClient extends WebViewClient
{

    public CustomWebViewClient(Activity_WebView activity_webview)
    {
        super();
        activity = activity_webview;
    }

    @Override
    public final void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        activity.webView.setVisibility(View.VISIBLE);
        activity.mainWaitLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        // On error, the page and the inner wait layout hide, while the outer wait layout stays
        // visible to hold the refresh layout; RetryClickListener undoes this.
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.webView.setVisibility(View.GONE);
        activity.waitLayout.setVisibility(View.GONE);
        activity.mainWaitLayout.setVisibility(View.VISIBLE);
        activity.refreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        activity.progressBar.setProgress(0);
        activity.url = url;
        activity.handler.sendEmptyMessage(555);
        // Returns the default result, so the WebView still loads the link itself after the url is
        // recorded.
        return super.shouldOverrideUrlLoading(view, url);
    }

    final Activity_WebView activity;
}
