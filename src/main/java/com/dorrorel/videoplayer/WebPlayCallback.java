/*
 * Dialog listener for the play prompt that WebViewHandler shows. Confirming starts Activity_Player
 * on the video url and name taken from the page info, then stops the WebView's loading; cancelling
 * calls markLoaded on the activity.
 */
package com.dorrorel.videoplayer;

import android.content.Intent;

import com.dorrorel.dialog.DialogListener;

final class WebPlayCallback implements DialogListener
{

    WebPlayCallback(WebViewHandler webviewhandler)
    {
        handler = webviewhandler;
    }

    @Override
    public final void onConfirm()
    {
        Intent intent = new Intent();
        intent.putExtra("tag", "local");
        intent.putExtra("strMovieName", handler.activity.videoName);
        // The video url serves as both the video source and the host URL.
        intent.putExtra("strvideosource", handler.activity.videoUrl);
        intent.putExtra("hostUrl", handler.activity.videoUrl);
        intent.putExtra("strSiteName", "Sample Studio");
        intent.setClass(handler.activity, Activity_Player.class);
        handler.activity.startActivity(intent);
        handler.activity.webView.stopLoading();
    }

    @Override
    public final void onCancel()
    {
        handler.activity.markLoaded();
    }

    final WebViewHandler handler;
}
