/*
 * Sends one HTTP request synchronously and hands its outcome to a callback. The caller fills in
 * the HttpRequest from getRequest and then calls execute, which adds a scheme to a url that lacks
 * one and runs the GET or POST path. After that the caller calls deliverResult, which calls
 * onSuccess or onFailure. Both paths build a new client with a 10 second connect and read timeout,
 * and they store the body bytes only on status 200.
 */
package com.zalsarel.finewine.share.http;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpExecutor {

	private int timeout = 10000;
	private HttpRequest request = null;

	public HttpExecutor() {
		request = new HttpRequest();
	}

	private void normalizeUrl(HttpRequest request) {

		if (!request.url.startsWith("http://")
				&& !request.url.startsWith("https://")) {
			request.url = "http://" + request.url;
		}

	}

	private void executeGet() {

		if (request != null) {

			try {

				BasicHttpParams params = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(params, timeout);
				HttpConnectionParams.setSoTimeout(params, timeout);

				HttpClient client = new DefaultHttpClient(params);

				// GET sends the parameters in the url: with one item page=2 it requests
				// url?page=2, and with no items the url is used unchanged.
				HttpGet get = new HttpGet(request.url
						+ request.params.toQueryString());

				HttpResponse response = client.execute(get);

				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

					request.response = EntityUtils.toByteArray(response
							.getEntity());
					request.status = ResponseStatus.Successful;

				} else {

					request.response = null;
					request.status = ResponseStatus.False;
				}
				// The client is made for this one request, so its connections are closed here.
				client.getConnectionManager().shutdown();

			} catch (Exception ex) {
				// Any failure, such as a timeout or a url the request cannot parse, ends here.
				// Response keeps whatever it held before, and the exception is kept in error for
				// the callback to read.
				request.status = ResponseStatus.False;
				request.error = ex;
			}
		}
	}

	private void executePost() {

		if (request != null) {
			try {

				BasicHttpParams params = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(params, timeout);
				HttpConnectionParams.setSoTimeout(params, timeout);

				HttpClient client = new DefaultHttpClient(params);

				HttpPost post = new HttpPost(request.url);
				// POST sends the same parameters as a UTF-8 form body instead of in the url.
				post.setEntity(new UrlEncodedFormEntity(request.params.toList(),
						"UTF-8"));

				HttpResponse response = client.execute(post);

				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

					request.response = EntityUtils.toByteArray(response
							.getEntity());
					request.status = ResponseStatus.Successful;

				} else {

					request.response = null;
					request.status = ResponseStatus.False;
				}
				client.getConnectionManager().shutdown();

			} catch (Exception ex) {
				request.status = ResponseStatus.False;
				request.error = ex;
			}
		}
	}

	public void execute() {

		if (request != null) {

			normalizeUrl(request);

			if (request.method == HttpMethod.GET) {
				executeGet();
			} else if (request.method == HttpMethod.POST) {
				executePost();
			}

		}
	}

	/**
	 * Call after execute; status None also counts as failure.
	 */
	public void deliverResult() {

		if (request != null) {

			if (request.status == ResponseStatus.Successful) {
				if (request.callback != null) {
					request.callback.onSuccess(request);
				}
			} else {
				if (request.callback != null) {
					request.callback.onFailure(request);
				}
			}
		}
	}

	public HttpRequest getRequest() {
		return request;
	}
}
