/* Stand-in for ThinkAndroid's com.ta.util.http.RequestParams (not served by Maven Central): the request's parameters, in order. */
package com.ta.util.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
	final Map<String, String> urlParams = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		urlParams.put(key, value);
	}
}
