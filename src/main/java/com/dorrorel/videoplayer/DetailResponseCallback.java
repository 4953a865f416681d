/*
 * Turns an HTTP request's outcome into a Message on VideoDetailActivity's bindHandler. Failure
 * sends what -100 with the error text in obj, and success sends 100 with the response body.
 */
package com.dorrorel.videoplayer;

import android.os.Message;

import com.net.http.callback.BaseResponseCallback;
import com.net.http.request.HttpRequest;

final class DetailResponseCallback extends BaseResponseCallback {

    DetailResponseCallback(VideoDetailActivity videoDetailActivity) {
        super();
        activity = videoDetailActivity;
    }

    @Override
    public final void onFailure(HttpRequest request, String s) {
        Message message = new Message();
        message.what = -100;
        message.obj = s;
        activity.bindHandler.sendMessage(message);
    }

    @Override
    public final void onSuccess(Object obj) {
        // The cast expects the response as a String; any other type throws ClassCastException
        // here.
        String s = (String) obj;
        Message message = new Message();
        message.what = 100;
        message.obj = s;
        activity.bindHandler.sendMessage(message);
    }

    final VideoDetailActivity activity;
}
