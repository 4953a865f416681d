/*
 * Stand-in for the outside HTTP client library's handle of a sent request
 * (com.net.http.HttpRequestHandle).
 */
package com.net.http;

import com.net.http.callback.BaseResponseCallback;
import com.net.http.request.HttpRequest;

public class HttpRequestHandle {
    private final HttpRequest request;
    private volatile boolean cancelled;
    private volatile boolean finished;

    HttpRequestHandle(HttpRequest request) {
        this.request = request;
    }

    /** Stops the request; its callback gets nothing more. */
    public void cancel() {
        cancelled = true;
        finished = true;
        request.abort();
    }

    /** True once the callback has had its result, or the request was cancelled. */
    public boolean isFinished() {
        return finished;
    }

    /** Runs on the main thread: hands the result over unless cancelled. */
    void deliver(BaseResponseCallback<String> callback, String body, Exception error) {
        if (cancelled) return;
        finished = true;
        if (error == null) {
            callback.onSuccess(body);
        } else {
            callback.onFailure(request, String.valueOf(error));
        }
    }

    void start(BaseResponseCallback<String> callback) {
        if (!cancelled) callback.onStart();
    }
}
