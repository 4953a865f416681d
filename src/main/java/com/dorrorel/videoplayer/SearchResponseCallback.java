/*
 * Posts search results to SouSuoActivity's handler. Success sends what 100 with the response text,
 * and failure sends -100 with an empty string.
 */
package com.dorrorel.videoplayer;

import android.os.Message;

import com.net.http.callback.BaseResponseCallback;
import com.net.http.request.HttpRequest;

final class SearchResponseCallback extends BaseResponseCallback {

    SearchResponseCallback(SouSuoActivity searchActivity) {
        super();
        activity = searchActivity;
    }

    @Override
    public final void onFailure(HttpRequest request, String s) {
        // Unlike the other response callbacks here, failure first runs BaseResponseCallback's own
        // onFailure.
        super.onFailure(request, s);
        Message message = new Message();
        // The error text is dropped; the receiver gets only the failure code.
        message.obj = "";
        message.what = -100;
        activity.handler.sendMessage(message);
    }

    @Override
    public final void onSuccess(Object response) {
        String body = (String) response;
        Message message = new Message();
        message.obj = body;
        message.what = 100;
        activity.handler.sendMessage(message);
    }

    final SouSuoActivity activity;
}
