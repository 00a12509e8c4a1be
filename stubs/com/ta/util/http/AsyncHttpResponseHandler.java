/*
 * Stand-in for ThinkAndroid's com.ta.util.http.AsyncHttpResponseHandler (not served by Maven
 * Central). AsyncHttpClient calls, on the main thread: onStart, onProgress while the body is
 * read, then onSuccess(status, headers, body) or onFailure(error, body), then onFinish.
 */
package com.ta.util.http;

import org.apache.http.Header;

public class AsyncHttpResponseHandler {

	public void onStart() {
	}

	public void onProgress(long totalSize, long currentSize, long speed) {
	}

	public void onSuccess(String content) {
	}

	public void onSuccess(int statusCode, String content) {
	}

	public void onSuccess(int statusCode, Header[] headers, String content) {
	}

	public void onFailure(Throwable error) {
	}

	public void onFailure(Throwable error, String content) {
	}

	public void onFinish() {
	}
}
