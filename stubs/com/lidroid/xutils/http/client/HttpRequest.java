/* Stand-in for xUtils 2's com.lidroid.xutils.http.client.HttpRequest (not served by Maven Central): only its HttpMethod. */
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		GET, POST
	}
}
