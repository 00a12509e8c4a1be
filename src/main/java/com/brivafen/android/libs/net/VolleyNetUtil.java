/*
 * Sends requests through a Volley queue, parses each reply itself and reports the outcome to the
 * caller's Handler. getData looks up the URL by request code and queues a StringRequest whose
 * headers carry the stored session cookie and whose params come from the RequestModel. SuccessBack
 * and ErrorBack adapt Volley's listeners onto AsyncHttpCallBack. On success it picks a parser by
 * request code on a new thread; on failure it posts a message with a null obj. Every message
 * carries what set to the request code and arg1 set to the page, and offline calls get the same
 * null-obj message without touching the network.
 */
package com.brivafen.android.libs.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brivafen.android.gamehelper.entity.RequestModel;
import com.brivafen.android.gamehelper.reolve.ReolveFeedBack;
import com.brivafen.android.gamehelper.reolve.ReolveHome;
import com.brivafen.android.gamehelper.reolve.ReolveHot;
import com.brivafen.android.gamehelper.reolve.ReolveMenuList;
import com.brivafen.android.gamehelper.reolve.ReolveSubject;
import com.brivafen.android.gamehelper.reolve.ReolveToken;
import com.brivafen.android.gamehelper.reolve.ReolveUser;
import com.brivafen.android.gamehelper.reolve.ReolveUserLoginMsg;
import com.brivafen.android.gamehelper.webdata.ConstantUtil;
import com.brivafen.android.libs.App;
import com.ta.util.http.AsyncHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class VolleyNetUtil {
	private static VolleyNetUtil instance = null;
	private static String TAG = "VolleyNetUtil";
	private RequestQueue mQueue;

	/**
	 * Creates the singleton lazily; the queue it holds is built later, in getData.
	 */
	public static VolleyNetUtil getInstance() {
		if (null == instance) {
			instance = new VolleyNetUtil();
		}
		return instance;
	}

	/**
	 * The URL is looked up by requestModel.getWhat(); page is not sent to the server, it comes back
	 * as arg1 of the message, online or offline.
	 */
	public boolean getData(final Context mContext, Handler mHandler, final int page, final RequestModel requestModel) {

		if (HttpClientConn.isConnect(mContext)) {
			// One RequestQueue, made on the first online call, serves every call.
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(mContext.getApplicationContext());
			}
			String url = ConstantUtil.getInstance().getUrlmap().get(requestModel.getWhat());
			AsyncHttpCallBack callBack = new AsyncHttpCallBack(requestModel.getWhat(), page, mHandler, mContext);
			// getMethodType is passed as Volley's method code, and the anonymous subclass supplies
			// the headers and body params for this one request.
			StringRequest stringRequest = new StringRequest(requestModel.getMethodType(), url, new SuccessBack(callBack), new ErrorBack(callBack)) {
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> header = new HashMap<String, String>();

					final App app = ((App) mContext.getApplicationContext());

					header.put("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:0.9.4)");
					if (app.getSessionID() != null) {
						header.put("Cookie", app.getSessionID());
						Log.i(TAG, "Cookie+app.getSessionID()");
					}
					return header;
				}
				
				@Override
				protected Map<String, String> getParams() {
					// Volley encodes these into the body only for methods that carry one, such as
					// POST; for GET they are not added to the URL.
					return requestModel.getParams();
				}
			};
			// Volley delivers the listener callbacks on the main thread by default.
			mQueue.add(stringRequest);
		} else {
			Message msg = new Message();
			msg.what = requestModel.getWhat();
			msg.obj = null;
			msg.arg1 = page;
			mHandler.sendMessage(msg);
		}
		return true;

	}

	class SuccessBack implements Response.Listener<String> {
		private AsyncHttpCallBack callBack;

		SuccessBack(AsyncHttpCallBack callBack) {
			this.callBack = callBack;
		}

		/**
		 * The status is fixed at 200 and the header array is empty, so the Set-Cookie loop in
		 * onSuccess never runs and no session id is ever stored from a Volley reply.
		 */
		@Override
		public void onResponse(String response) {
			// Volley's listener gets the body alone, so no headers are handed on.
			callBack.onSuccess(200, new Header[0], response);
		}
	}

	class ErrorBack implements Response.ErrorListener {
		private AsyncHttpCallBack callBack;

		ErrorBack(AsyncHttpCallBack callBack) {
			this.callBack = callBack;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// No body comes with a Volley failure, so only the error's toString is logged, and the
			// handler gets a null obj.
			callBack.onFailure(error, null);
		}
	}

	/**
	 * Callback for the Volley request, in the ta async client's form; every outcome reaches mHandler
	 * with what = request code and arg1 = page.
	 */
	private class AsyncHttpCallBack extends AsyncHttpResponseHandler {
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
		 * Last percentage logged by onProgress, -1 before the first.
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

			// Whole percent done, e.g. 300 of 1200 is 25; it is logged only when the value
			// changes.
			int p = (int) (currentSize * 100 / totalSize);
			if (tag != p) {
				Log.i(TAG, "onProgress...." + p + "%" + "======speed:" + speed);
				tag = p;
			}

		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, final String content) {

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

			// The session id is set only from the token response, and only when none is stored
			// yet.
			if (app.getSessionID() == null && sessid != null) {
				if (what == ConstantUtil.TOKEN) {
					// Cookie attributes after the first ';' are dropped, so "ID=abc; Path=/"
					// becomes "ID=abc".
					app.setSessionID(sessid.split(";")[0]);
					Log.i(TAG, "app.setSessionID()");
				}
			}

			Log.i("GetHttpData", "onSuccess==statusCode" + statusCode);
			Log.i("GetHttpData", "onSuccess==content" + content);

			// Parsing runs on a fresh thread so it stays off the thread that delivered the
			// response; sendMessage then queues the result on the Handler's own looper.
			new Thread() {
				public void run() {

					Message msg = new Message();
					msg.what = what;
					msg.obj = null;
					msg.arg1 = page;

					if (content != null) {
						// Each request code picks its parser, and the list-type codes also pass
						// the page. LOGIN and REGISTER share one user parser. A null body or an
						// unlisted code leaves obj null, which the caller sees the same way as a
						// failure.
						switch (what) {
						case ConstantUtil.LOGIN:// 登陆
							Log.e(TAG, "ConstantUtil.LOGIN:" + content);
							msg.obj = new ReolveUser().reolve(mContext, content);
							break;
						case ConstantUtil.MAINMSG:// 用户登录信息
							msg.obj = new ReolveUserLoginMsg().reolve(mContext, content);
							break;
						case ConstantUtil.TOKEN:// 令牌
							msg.obj = new ReolveToken().reolve(mContext, content);
							break;
						case ConstantUtil.REGISTER:// 注册
							Log.e(TAG, "ConstantUtil.REGISTER:" + content);
							msg.obj = new ReolveUser().reolve(mContext, content);
							break;
						case ConstantUtil.MENU:// 菜单列表
							msg.obj = new ReolveMenuList().reolve(mContext, content, page);
							break;
						case ConstantUtil.HOME:// 首页资源
							msg.obj = new ReolveHome().reolve(mContext, content, page);
							break;
						case ConstantUtil.HOT:// 攻略
							msg.obj = new ReolveHot().reolve(mContext, content, page);
							break;
						case ConstantUtil.FEEDBACK:// 反馈
							Log.e(TAG, "ConstantUtil.FEEDBACK:" + content);
							msg.obj = new ReolveFeedBack().reolve(mContext, content);
							break;
						case ConstantUtil.RECOMMEND:// 专题攻略
							msg.obj = new ReolveSubject().reolve(mContext, content, page);
							break;
						default:
							break;
						}
					}
					// Sent whether or not parsing produced a value, so the caller hears back on
					// this path even when obj is null.
					mHandler.sendMessage(msg);
				}

			}.start();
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

}
