/*
 * Stand-in for the outside HTTP client library's client (com.net.http.HttpClient2). Real HTTP over
 * HttpURLConnection on a worker thread; onStart, then onSuccess with the body or onFailure, are
 * posted to the main looper.
 */
package com.net.http;

import android.os.Handler;
import android.os.Looper;

import com.net.http.callback.BaseResponseCallback;
import com.net.http.request.HttpRequest;
import com.net.http.request.core.HttpMethod;
import com.net.http.request.core.RequestParams;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpClient2 {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "HttpClient2");
        thread.setDaemon(true);
        return thread;
    });

    /** Nothing to set up: every request opens its own connection. */
    public void init() {
    }

    /** Nothing to configure: timeouts are fixed in HttpRequest. */
    public void configure() {
    }

    public HttpRequestHandle send(HttpMethod method, String url, BaseResponseCallback<String> callback) {
        return send(method, url, null, callback);
    }

    public HttpRequestHandle send(HttpMethod method, String url, RequestParams params,
            BaseResponseCallback<String> callback) {
        HttpRequest request = new HttpRequest(method, url, params);
        HttpRequestHandle handle = new HttpRequestHandle(request);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> handle.start(callback));
        WORKERS.execute(() -> {
            try {
                String body = request.execute();
                main.post(() -> handle.deliver(callback, body, null));
            } catch (Exception e) {
                main.post(() -> handle.deliver(callback, null, e));
            }
        });
        return handle;
    }
}
