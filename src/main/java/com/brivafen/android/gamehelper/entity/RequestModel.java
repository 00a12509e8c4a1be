/*
 * Unchangeable request for VolleyNetUtil: the code the answer Message carries as what, a Volley
 * Request.Method value such as Request.Method.POST, and the form parameters, which the tests pass
 * as null for GET.
 */
package com.brivafen.android.gamehelper.entity;

import java.util.Map;

/** VolleyNetUtil的请求:请求码、Request.Method的值和参数 */
public class RequestModel {
	private int what;
	private int methodType;
	private Map<String, String> params;

	public RequestModel(int what, int methodType, Map<String, String> params) {
		this.what = what;
		this.methodType = methodType;
		this.params = params;
	}

	public int getWhat() {
		return what;
	}

	public int getMethodType() {
		return methodType;
	}

	public Map<String, String> getParams() {
		return params;
	}
}
