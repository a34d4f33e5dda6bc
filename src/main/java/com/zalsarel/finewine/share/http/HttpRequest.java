/*
 * Holds one request's inputs and outcome: HttpExecutor reads url, method and params, and writes
 * status, response and error.
 */
package com.zalsarel.finewine.share.http;

public class HttpRequest {
    public String url = "";
    public HttpMethod method = HttpMethod.GET;
    public ResponseStatus status = ResponseStatus.None;
    public RequestParams params = new RequestParams();
    public byte[] response = null;
    public RequestCallback callback = null;

    public Exception error = null;
}
