/*
 * Stand-in for xUtils 2's com.lidroid.xutils.HttpUtils (not served by Maven Central): real HTTP
 * through standin.HttpCall, with the request's own headers and the client's timeout.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import standin.HttpCall;

public class HttpUtils {
	private int timeout = 15000;

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void send(HttpMethod method, String url, RequestParams params, final RequestCallBack<String> callBack) {
		new HttpCall(method.name(), url, params.getBodyParams(), params.getHeaders(), timeout) {
			@Override
			protected void started() {
				callBack.onStart();
			}

			@Override
			protected void progress(long total, long current) {
				callBack.onLoading(total, current, false);
			}

			@Override
			protected void done() {
				if (error == null) {
					callBack.onSuccess(new ResponseInfo<String>(responseHeaders, body));
				} else {
					callBack.onFailure(new HttpException(error), body);
				}
			}
		}.start();
	}
}
