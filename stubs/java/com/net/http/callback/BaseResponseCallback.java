/*
 * Stand-in for the outside HTTP client library's response callback
 * (com.net.http.callback.BaseResponseCallback). HttpClient2 calls it on the main thread.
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
