package com.dorrorel.videoplayer;

import android.view.View;

/**
 * Closes the web page from its close control.
 */
final class WebViewClickListener implements android.view.View.OnClickListener
{

    WebViewClickListener(Activity_WebView activity_webview)
    {
        activity = activity_webview;
    }

    @Override
    public final void onClick(View view)
    {
        activity.closePage();
    }

    final Activity_WebView activity;
}
