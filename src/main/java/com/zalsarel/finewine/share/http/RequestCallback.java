/*
 * Receives the finished HttpRequest from deliverResult, either on success or on failure.
 */
package com.zalsarel.finewine.share.http;

public interface RequestCallback {
	public void onSuccess(HttpRequest request);

	public void onFailure(HttpRequest request);

}
