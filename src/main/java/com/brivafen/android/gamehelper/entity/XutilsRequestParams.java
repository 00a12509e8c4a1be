/*
 * Unchangeable request for XutilNetUtil: the code the answer Message carries as what, the xUtils
 * body or query parameters, and the HTTP method; FeedBackActivity builds one with POST.
 */
package com.brivafen.android.gamehelper.entity;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/** XutilNetUtil的请求:请求码、参数和请求方式 */
public class XutilsRequestParams {
	private int what;
	private RequestParams params;
	private HttpMethod httpMethod;

	public XutilsRequestParams(int what, RequestParams params, HttpMethod httpMethod) {
		this.what = what;
		this.params = params;
		this.httpMethod = httpMethod;
	}

	public int getWhat() {
		return what;
	}

	public RequestParams getParams() {
		return params;
	}

	public HttpMethod getHttpMethod() {
		return httpMethod;
	}
}
