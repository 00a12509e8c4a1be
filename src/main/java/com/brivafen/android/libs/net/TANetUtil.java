/*
 * Sends an HTTP request through one shared async client and reports the result to the caller's
 * Handler. getData looks up the URL by request code, adds the page, headers and any stored session
 * cookie, and then issues a POST or GET with an AsyncHttpCallBack bound to that request. On
 * success the callback may save a session id from a token reply, then passes the body to
 * ReolveJsonThread. On failure, or when offline, the handler gets a Message with a null obj, what
 * set to the request code and arg1 set to the page. The session id lives in App, so every request
 * shares it.
 */
package com.brivafen.android.libs.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brivafen.android.gamehelper.entity.TARequestParams;
import com.brivafen.android.gamehelper.webdata.ConstantUtil;
import com.brivafen.android.gamehelper.webdata.ReolveJsonThread;
import com.brivafen.android.libs.App;
import com.ta.util.http.AsyncHttpClient;
import com.ta.util.http.AsyncHttpResponseHandler;
import com.ta.util.http.RequestParams;

import org.apache.http.Header;

public class TANetUtil {
	private static TANetUtil instance = null;
	private static String TAG = "TANetUtil";
	private static AsyncHttpClient asyncHttpClient = null;

	/**
	 * Creates the singleton and the static client on the first call, and later calls return the
	 * same pair; getData uses that client, so this must have run first.
	 */
	public static TANetUtil getInstance() {
		if (null == instance) {
			instance = new TANetUtil();
		}
		if (null == asyncHttpClient) {
			asyncHttpClient = new AsyncHttpClient();
		}
		return instance;
	}
	
	private class AsyncHttpCallBack extends AsyncHttpResponseHandler{
		/**
		 * 连接成功后返回的参数,为服务器所需参数
		 */
		private int what;

		/**
		 * 连接成功后返回的参数,为服务器所需参数
		 */
		private int page;

		/**
		 * Handler对象,用来处理异步线程内容在主线程更新UI
		 */
		private Handler mHandler;

		/**
		 * Last percentage logged by onProgress; starting at -1 makes the first reported value log.
		 */
		int tag = -1;

		private Context mContext;

		private AsyncHttpCallBack(int what, int page, Handler mHandler, Context mContext) {
			super();
			this.what = what;
			this.page = page;
			this.mHandler = mHandler;
			this.mContext = mContext;
		}

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
		}

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			Log.i("GetHttpData", "onFailure==error" + error.toString());
			Log.i("GetHttpData", "onFailure==content" + content);
			Message msg = new Message();
			msg.what = what;
			msg.obj = null;
			msg.arg1 = page;
			mHandler.sendMessage(msg);

		}

		@Override
		public void onFailure(Throwable error) {
			super.onFailure(error);
		}

		@Override
		public void onProgress(long totalSize, long currentSize, long speed) {

			super.onProgress(totalSize, currentSize, speed);

			// Whole percent of bytes done, e.g. 512 of 2048 gives 25; if the same percent comes
			// again, it is not logged again.
			int p = (int) (currentSize * 100 / totalSize);
			if (tag != p) {
				Log.i(TAG, "onProgress...." + p + "%" + "======speed:" + speed);
				tag = p;
			}

		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String content) {
 
			super.onSuccess(statusCode, headers, content);

			String sessid = null;
			// If several Set-Cookie headers arrive, the last one is kept.
			for (int i = 0; i < headers.length; i++) {
				Log.i("GetHttpData", "onSuccess==" + i + "headers[].getName()" + headers[i].getName());
				Log.i("GetHttpData", "onSuccess==" + i + "headers[].getValue()" + headers[i].getValue());
				if (headers[i].getName().equals("Set-Cookie")) {
					sessid = headers[i].getValue();
				}
			}

			App app = ((App) mContext.getApplicationContext());

			// The session id is stored only when none is set yet, and only from the token
			// response.
			if (app.getSessionID() == null && sessid != null) {
				if (what == ConstantUtil.TOKEN) {
					// Keeps the part before the first ';', so a value like "ID=abc; Path=/" stores
					// "ID=abc", which getData later sends as the Cookie header.
					app.setSessionID(sessid.split(";")[0]);
					Log.i(TAG, "app.setSessionID()");
				}
			}

			Log.i("GetHttpData", "onSuccess==statusCode" + statusCode);
			Log.i("GetHttpData", "onSuccess==content" + content);
			// The body, request code, page, handler and context go to a new ReolveJsonThread
			// started here, so the rest of the work runs off this callback.
			new ReolveJsonThread(content, what, page, mHandler, mContext).start();
		}

		@Override
		public void onFinish() {
			super.onFinish();
			Log.i("GetHttpData", "onFinish==");
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			super.onSuccess(statusCode, content);
		}

		@Override
		public void onStart() {
			super.onStart();
			Log.i("GetHttpData", "onStart==");
		}
		
	}
	
	public boolean getData(Context mContext, Handler mHandler, int page, TARequestParams taRequestParams) {

		if (HttpClientConn.isConnect(mContext)) {
			RequestParams params = taRequestParams.getParams();

			String url = ConstantUtil.getInstance().getUrlmap().get(taRequestParams.getWhat());
			// A page of 0 or below adds no page parameter.
			if (page > 0) {
				params.put("page", page + "");
			}
			asyncHttpClient.setTimeout(30000);
			
			final App app = ((App) mContext.getApplicationContext());
			// These headers are set on the shared static client rather than on this one request.
			asyncHttpClient.addHeader("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:0.9.4)");
			if (app.getSessionID() != null) {
				asyncHttpClient.addHeader("Cookie", app.getSessionID());
				Log.i(TAG, "Cookie+app.getSessionID()");
			}
			
			Log.e(TAG, "url:" + url);
			// The method string must match exactly; any value other than "post" or "get" sends
			// nothing and posts no message, yet the method still returns true.
			if ("post".equals(taRequestParams.getPostOrGet())) {
				asyncHttpClient.post(url, params, new AsyncHttpCallBack(taRequestParams.getWhat(), page, mHandler, mContext));
			}else if ("get".equals(taRequestParams.getPostOrGet())) {
				asyncHttpClient.get(url, params, new AsyncHttpCallBack(taRequestParams.getWhat(), page, mHandler, mContext));
			}
			

		} else {
			// When offline, the caller gets at once the same null-obj message that a failed
			// request would send.
			Message msg = new Message();
			msg.what = taRequestParams.getWhat();
			msg.obj = null;
			msg.arg1 = page;
			mHandler.sendMessage(msg);
		}
		return true;

	}

}
