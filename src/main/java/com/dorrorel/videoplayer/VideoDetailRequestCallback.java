package com.dorrorel.videoplayer;

import android.os.Message;

/**
 * Has the same contract as VideoDetailLoadCallback. Success posts the response text to loadHandler
 * as what 100, and failure posts the message as what -100. These are the codes
 * VideoDetailParseHandler checks for.
 */
final class VideoDetailRequestCallback extends com.net.http.callback.BaseResponseCallback {
    final VideoDetailActivity activity;

    VideoDetailRequestCallback(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(com.net.http.request.HttpRequest error, String msg) {
        Message message = new Message();
        message.what = -100;
        message.obj = msg;
        this.activity.loadHandler.sendMessage(message);
    }

    @Override
    public final void onSuccess(Object result) {
        // A non-string result throws ClassCastException here, so no message is sent.
        String response = (String) result;
        Message message = new Message();
        message.what = 100;
        message.obj = response;
        this.activity.loadHandler.sendMessage(message);
    }
}
