/*
 * Retry listener for Activity_WebView's error state. It hides the page and the refresh layout,
 * shows both wait layouts and reloads the WebView, undoing the layout that CustomWebViewClient
 * sets on error.
 */
package com.dorrorel.videoplayer;

import android.view.View;

final class RetryClickListener implements android.view.View.OnClickListener
{

    RetryClickListener(Activity_WebView activity_webview)
    {
        activity = activity_webview;
    }

    @Override
    public final void onClick(View view)
    {
        activity.webView.setVisibility(View.GONE);
        activity.waitLayout.setVisibility(View.VISIBLE);
        activity.mainWaitLayout.setVisibility(View.VISIBLE);
        activity.refreshLayout.setVisibility(View.GONE);
        activity.webView.reload();
    }

    final Activity_WebView activity;
}
