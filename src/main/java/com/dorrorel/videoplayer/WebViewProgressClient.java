/*
 * WebChromeClient for Activity_WebView that copies page-load progress, from 0 to 100, onto the
 * activity's progress bar.
 */
package com.dorrorel.videoplayer;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class WebViewProgressClient extends WebChromeClient
{

    public WebViewProgressClient(Activity_WebView activity_webview)
    {
        super();
        activity = activity_webview;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result)
    {
        // Returning false leaves JavaScript alerts to the WebView's default handling.
        return false;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result)
    {
        // Returning false leaves JavaScript confirm dialogs to the WebView's default handling.
        return false;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress)
    {
        super.onProgressChanged(view, newProgress);
        activity.progressBar.setProgress(newProgress);
    }

    final Activity_WebView activity;
}
