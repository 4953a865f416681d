/*
 * Stand-in for the outside HTTP client library's response callback (the app's code imports it
 * as com.net.http.callback/.request.BaseResponseCallback,
 * com.network.http.callback.BaseResponseCallback, com.httplib.client.callback.BaseResponseCallback
 * and the obfuscated com.a.a.b.b). HttpClient2 calls it on the main thread.
 */
package com.net.http.callback;

import com.net.http.request.HttpRequest;

public abstract class BaseResponseCallback<T> {
    public void onStart() {
    }

    public void onLoading(long total, long current) {
    }

    /** Receives the response body as a String. */
    public abstract void onSuccess(T result);

    public void onFailure(HttpRequest request, String message) {
    }
}
