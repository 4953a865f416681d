/*
 * HTTP callback for Activity_WebView's page-info request that forwards the outcome to the
 * activity's handler. On success it sends message 100 with the response body as obj; on failure it
 * sends an empty message -100.
 */
package com.dorrorel.videoplayer;

import android.os.Message;

import com.net.http.callback.BaseResponseCallback;
import com.net.http.request.HttpRequest;

final class WebPageResponseHandler extends BaseResponseCallback
{

    WebPageResponseHandler(Activity_WebView activity_webview)
    {
        super();
        activity = activity_webview;
    }

    @Override
    public final void onFailure(HttpRequest request, String errorMessage)
    {
        super.onFailure(request, errorMessage);
        activity.handler.sendEmptyMessage(-100);
    }

    @Override
    public final void onSuccess(Object response) {

        // The response must be a String, or this cast throws.
        String body = (String)response;
        Message msg = new Message();
        msg.what = 100;
        msg.obj = body;
        activity.handler.sendMessage(msg);

    }

    final Activity_WebView activity;
}
