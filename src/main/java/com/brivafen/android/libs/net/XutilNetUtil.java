/*
 * Sends requests through one shared xUtils HttpUtils and routes each outcome to the caller's
 * Handler. getData looks up the URL by request code, adds the page, headers and stored session
 * cookie to the request params, and sends them with a CallBack bound to the request code and page.
 * On success CallBack may save a session id from a token reply, then passes the body to
 * ReolveJsonThread. On failure, or when offline, the handler gets a message with a null obj, what
 * set to the request code and arg1 set to the page. Unlike the other getData methods in this
 * package, page comes after the params argument.
 */
package com.brivafen.android.libs.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brivafen.android.gamehelper.entity.XutilsRequestParams;
import com.brivafen.android.gamehelper.webdata.ConstantUtil;
import com.brivafen.android.gamehelper.webdata.ReolveJsonThread;
import com.brivafen.android.libs.App;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class XutilNetUtil {
	private static XutilNetUtil instance = null;
	private static String TAG = "XutilNetUtil";
	private static HttpUtils http = null;

	/**
	 * Creates the singleton and the static HttpUtils on the first call; getData uses that client,
	 * so this must have run first.
	 */
	public static XutilNetUtil getInstance() {
		if (null == instance) {
			instance = new XutilNetUtil();
		}
		if (null == http) {
			http = new HttpUtils();
		}
		return instance;
	}

	private class CallBack extends RequestCallBack<String> {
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

		int tag = -1;

		private Context mContext;

		private CallBack(int what, int page, Handler mHandler, Context mContext) {
			super();
			this.what = what;
			this.page = page;
			this.mHandler = mHandler;
			this.mContext = mContext;
		}

		@Override
		public void onFailure(HttpException httpException, String str) {
			Log.i(TAG, "onFailure===HttpException:" + httpException);
			Log.i(TAG, "onFailure===String:" + str);

			Message msg = new Message();
			msg.what = what;
			msg.obj = null;
			msg.arg1 = page;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			Log.i(TAG, "onSuccess===:" + responseInfo.result);

			String sessid = null;
			// getAllHeaders is called again on every pass, and the last Set-Cookie header found is
			// kept.
			for (int i = 0; i < responseInfo.getAllHeaders().length; i++) {
				Log.i("GetHttpData", "onSuccess==" + i + "headers[].getName()" + responseInfo.getAllHeaders()[i].getName());
				Log.i("GetHttpData", "onSuccess==" + i + "headers[].getValue()" + responseInfo.getAllHeaders()[i].getValue());
				if ("Set-Cookie".equals(responseInfo.getAllHeaders()[i].getName())) {
					sessid = responseInfo.getAllHeaders()[i].getValue();
				}
			}

			App app = ((App) mContext.getApplicationContext());

			// Stored only when no session id exists yet and only from the token request, trimmed
			// to the text before the first ';'.
			if (app.getSessionID() == null && sessid != null) {
				if (what == ConstantUtil.TOKEN) {
					app.setSessionID(sessid.split(";")[0]);
					Log.i(TAG, "app.setSessionID()");
				}
			}
			// responseInfo.result is the body as a String; it goes, with the code, page, handler
			// and context, to a new ReolveJsonThread started here.
			new ReolveJsonThread(responseInfo.result, what, page, mHandler, mContext).start();

		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

			super.onLoading(total, current, isUploading);
			// Whole percent of total, e.g. 50 of 200 gives 25; it is logged once per new value and
			// labelled as upload or reply.
			int p = (int) (current * 100 / total);
			if (tag != p) {

				tag = p;

				if (isUploading) {
					Log.i(TAG, "onLoading===uplod:" + p);
				} else {
					Log.i(TAG, "onLoading===reply:" + p);
				}
			}
		}

		@Override
		public void onStart() {
			super.onStart();
			Log.i(TAG, "onStart===:");
		}

		@Override
		public void onStopped() {
			super.onStopped();
			Log.i(TAG, "onStopped===:");
		}

	}

	public boolean getData(final Context mContext, Handler mHandler, XutilsRequestParams xutilsRequestParams, int page) {
		if (HttpClientConn.isConnect(mContext)) {

			String url = ConstantUtil.getInstance().getUrlmap().get(xutilsRequestParams.getWhat());

			RequestParams requestParams = xutilsRequestParams.getParams();

			if (page > 0) {
				// Added as a body parameter; a page of 0 or below adds none.
				requestParams.addBodyParameter("page", page + "");
			}
			// The 30-second timeout is set again on the shared client at each call.
			http.configTimeout(30000);
			final App app = ((App) mContext.getApplicationContext());
			// Headers go on this request's params, not on the shared client, so each call sets its
			// own.
			requestParams.addHeader("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:0.9.4)");
			if (app.getSessionID() != null) {
				requestParams.addHeader("Cookie", app.getSessionID());
				Log.i(TAG, "Cookie+app.getSessionID()");
			}

			Log.e(TAG, "url:" + url);
			// The HTTP method comes from the caller's params, and CallBack gets the request code
			// and page so its message can be matched to this request.
			http.send(xutilsRequestParams.getHttpMethod(), url, requestParams, new CallBack(xutilsRequestParams.getWhat(), page, mHandler, mContext));
		} else {
			Message msg = new Message();
			msg.what = xutilsRequestParams.getWhat();
			msg.obj = null;
			msg.arg1 = page;
			mHandler.sendMessage(msg);
		}
		return true;

	}
}
