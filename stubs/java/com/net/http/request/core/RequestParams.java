/*
 * Stand-in for the outside HTTP client library's request parameters
 * (com.net.http.request.core.RequestParams). A GET sends them as the query, a POST as a form body.
 */
package com.net.http.request.core;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    /** A later value for the same name replaces the earlier one. */
    public void put(String name, String value) {
        params.put(name, value);
    }

    /** name=value pairs joined by '&', each side URL-encoded as UTF-8. */
    public String encode() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }
}
