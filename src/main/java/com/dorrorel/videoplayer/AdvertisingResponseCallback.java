/*
 * Relays an HTTP request's outcome to Activity_Advertising by posting a Message to its
 * startHandler, so the activity handles the result there and not inside the HTTP callback.
 */
package com.dorrorel.videoplayer;

import android.os.Message;

import com.net.http.callback.BaseResponseCallback;
import com.net.http.request.HttpRequest;

final class AdvertisingResponseCallback extends BaseResponseCallback {

    AdvertisingResponseCallback(Activity_Advertising advertising) {
        super();
        activity = advertising;
    }

    @Override
    public final void onFailure(HttpRequest request, String error) {
        Message message = new Message();
        // A what of -100 marks failure and obj carries the error text; onSuccess below sends 100
        // with the response body instead.
        message.what = -100;
        message.obj = error;
        activity.startHandler.sendMessage(message);
    }

    @Override
    public final void onSuccess(Object response) {
        String body = (String) response;
        Message message = new Message();
        message.what = 100;
        message.obj = body;
        activity.startHandler.sendMessage(message);
    }

    final Activity_Advertising activity;
}
