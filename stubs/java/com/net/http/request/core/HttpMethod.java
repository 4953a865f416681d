/*
 * Stand-in for the outside HTTP client library's request method (the app's code imports it as
 * com.net.http.request.core/.request.options/.client.request.HttpMethod,
 * com.httplib.core.http.client.HttpMethod, com.httplib.client.callback.param.HttpMethod and
 * the obfuscated com.a.a.b.a.d_2).
 */
package com.net.http.request.core;

public enum HttpMethod {
    GET, POST
}
