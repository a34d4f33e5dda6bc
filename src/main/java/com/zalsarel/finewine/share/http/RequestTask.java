/*
 * Carries one RequestManager run on Android's AsyncTask, reading the manager's executor field at
 * each step rather than keeping its own copy.
 */
package com.zalsarel.finewine.share.http;

import android.os.AsyncTask;

/**
 * Runs HttpExecutor.execute in the background, then deliverResult on the post-execute thread.
 */
class RequestTask extends AsyncTask<String, Integer, Long> {

	final RequestManager manager;

	RequestTask(RequestManager manager) {
		this.manager = manager;
	}

	protected Long runRequest(String... urls) {

		if (manager.executor != null) {
			manager.executor.execute();
		}

		// The returned 1 carries no meaning; the request's outcome is read from the executor in
		// deliverResult.
		return 1L;
	}

	protected void onRequestProgress(Integer... progress) {
	}

	/**
	 * AsyncTask skips this step when the task was cancelled, which is how RequestManager.execute
	 * drops the callback of a replaced request.
	 */
	protected void onRequestDone(Long result) {
		if (manager.executor != null) {
			manager.executor.deliverResult();
		}
	}

	@Override
	protected Long doInBackground(String... urls) {
		return this.runRequest(urls);
	}

	@Override
	protected void onPostExecute(Long result) {
		this.onRequestDone(result);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		this.onRequestProgress(progress);
	}

}
