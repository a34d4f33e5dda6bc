/*
 * Selects which of HttpExecutor's two send paths runs.
 */
package com.zalsarel.finewine.share.http;

public enum HttpMethod {
    GET,
    POST
}
