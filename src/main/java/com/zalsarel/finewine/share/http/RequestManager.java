/*
 * Runs the set HttpExecutor on a fresh background task each time. Execute cancels the previous
 * task first, so its result is not delivered. Set the executor before calling execute, since the
 * task reads it when it runs.
 */
package com.zalsarel.finewine.share.http;

public class RequestManager {

	private static RequestManager instance = null;

	HttpExecutor executor = null;
	private RequestTask task = null;

	public RequestManager() {
		task = new RequestTask(this);
	}

	public static RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	public void setExecutor(HttpExecutor executor) {
		this.executor = executor;
	}

	public void execute() {

		if (!task.isCancelled()) {
			task.cancel(true);
		}

		task = new RequestTask(this);
		task.execute("");

	}

}
