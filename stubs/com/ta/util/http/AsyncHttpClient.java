/*
 * Stand-in for ThinkAndroid's com.ta.util.http.AsyncHttpClient (not served by Maven Central):
 * real HTTP through standin.HttpCall. Headers and the timeout stay on the client for later requests.
 */
package com.ta.util.http;

import java.util.HashMap;
import java.util.Map;

import standin.HttpCall;

/**
 * Each get or post runs an HttpCall with a copy of the headers added so far and the current
 * timeout; speed is bytes per second.
 */
public class AsyncHttpClient {
	private final Map<String, String> clientHeaderMap = new HashMap<String, String>();
	private int timeout = 10000;

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void addHeader(String header, String value) {
		clientHeaderMap.put(header, value);
	}

	public void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		send("GET", url, params, responseHandler);
	}

	public void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		send("POST", url, params, responseHandler);
	}

	private void send(String method, String url, RequestParams params, final AsyncHttpResponseHandler handler) {
		new HttpCall(method, url, params.urlParams, new HashMap<String, String>(clientHeaderMap), timeout) {
			@Override
			protected void started() {
				handler.onStart();
			}

			@Override
			protected void progress(long total, long current) {
				handler.onProgress(total, current, current * 1000 / Math.max(1, System.currentTimeMillis() - startTime));
			}

			@Override
			protected void done() {
				if (error == null) {
					handler.onSuccess(status, responseHeaders, body);
				} else {
					handler.onFailure(error, body);
				}
				handler.onFinish();
			}
		}.start();
	}
}
