/* Stand-in for xUtils 2's com.lidroid.xutils.http.ResponseInfo (not served by Maven Central): the answer's headers and body. */
package com.lidroid.xutils.http;

import org.apache.http.Header;

public class ResponseInfo<T> {
	public final T result;
	private final Header[] headers;

	public ResponseInfo(Header[] headers, T result) {
		this.headers = headers;
		this.result = result;
	}

	public Header[] getAllHeaders() {
		return headers;
	}
}
