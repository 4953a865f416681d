package com.dorrorel.videoplayer;

import android.os.Message;

/**
 * Posts the network result to loadHandler: what=100 with the response on success, -100 with the
 * message on failure.
 */
final class VideoDetailRequestCallback extends com.a.a.b.b {
    final VideoDetailActivity activity;

    VideoDetailRequestCallback(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(com.a.a.a.b error, String msg) {
        Message message = new Message();
        message.what = -100;
        message.obj = msg;
        this.activity.loadHandler.sendMessage(message);
    }

    @Override
    public final void onSuccess(Object result) {
        // The cast throws if the result is not a String.
        String response = (String) result;
        Message message = new Message();
        message.what = 100;
        message.obj = response;
        this.activity.loadHandler.sendMessage(message);
    }
}
