/* Stand-in for xUtils 2's com.lidroid.xutils.http.RequestParams (not served by Maven Central): body parameters and headers, in order. */
package com.lidroid.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
	private final Map<String, String> bodyParams = new LinkedHashMap<String, String>();
	private final Map<String, String> headers = new LinkedHashMap<String, String>();

	public void addBodyParameter(String name, String value) {
		bodyParams.put(name, value);
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public Map<String, String> getBodyParams() {
		return bodyParams;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}
}
