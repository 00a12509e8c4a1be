/*
 * Stand-in for xUtils 2's com.lidroid.xutils.http.callback.RequestCallBack (not served by Maven
 * Central). HttpUtils calls, on the main thread: onStart, onLoading while the body is read, then
 * onSuccess or onFailure. Nothing here stops a request, so onStopped is not called.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	public void onStart() {
	}

	public void onStopped() {
	}

	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
