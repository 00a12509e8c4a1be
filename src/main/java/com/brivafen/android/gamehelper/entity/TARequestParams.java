/*
 * Unchangeable request for TANetUtil: the code the answer Message carries as what, the TA
 * library's RequestParams, and the method as the string "post" or "get", the two values the tests
 * use.
 */
package com.brivafen.android.gamehelper.entity;

import com.ta.util.http.RequestParams;

/** TANetUtil的请求:请求码、参数和"post"或"get" */
public class TARequestParams {
	private int what;
	private RequestParams params;
	private String postOrGet;

	public TARequestParams(int what, RequestParams params, String postOrGet) {
		this.what = what;
		this.params = params;
		this.postOrGet = postOrGet;
	}

	public int getWhat() {
		return what;
	}

	public RequestParams getParams() {
		return params;
	}

	public String getPostOrGet() {
		return postOrGet;
	}
}
