/*
 * Stand-in for the outside HTTP client library's request method
 * (com.net.http.request.core.HttpMethod).
 */
package com.net.http.request.core;

public enum HttpMethod {
    GET, POST
}
