/*
 * Stand-in for the outside HTTP client library's request (com.net.http.request.HttpRequest),
 * handed to BaseResponseCallback.onFailure. One exchange over HttpURLConnection.
 */
package com.net.http.request;

import com.net.http.request.core.HttpMethod;
import com.net.http.request.core.RequestParams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpRequest {
    private final HttpMethod method;
    private final String url;
    private final RequestParams params;
    private volatile HttpURLConnection connection;

    public HttpRequest(HttpMethod method, String url, RequestParams params) {
        this.method = method;
        this.url = url;
        this.params = params;
    }

    /** Sends the request; returns the body decoded as UTF-8, throws on I/O error or a non-2xx status. */
    public String execute() throws IOException {
        String query = params == null ? "" : params.encode();
        boolean get = method == HttpMethod.GET;
        String target = get && query.length() > 0 ? url + (url.indexOf('?') < 0 ? '?' : '&') + query : url;
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        connection = conn;
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod(method.name());
            if (!get) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(query.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code > 299) throw new IOException("HTTP " + code + " for " + target);
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }

    /** Breaks off a running exchange. */
    public void abort() {
        HttpURLConnection conn = connection;
        if (conn != null) conn.disconnect();
    }
}
