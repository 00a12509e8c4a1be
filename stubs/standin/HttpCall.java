/*
 * Stand-in code, not a published library: the HTTP exchange that the ThinkAndroid and xUtils
 * http stand-ins (com.ta.util.http, com.lidroid.xutils) share. It runs java.net.HttpURLConnection
 * on its own thread and hands each step to the main thread.
 */
package standin;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public abstract class HttpCall extends Thread {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private final String method;
	private final String url;
	private final Map<String, String> params;
	private final Map<String, String> headers;
	private final int timeout;
	protected final long startTime = System.currentTimeMillis();
	protected int status;
	protected Header[] responseHeaders = new Header[0];
	protected String body;
	protected Throwable error;

	/** method is "GET" (params in the query string) or "POST" (params as a form body). */
	protected HttpCall(String method, String url, Map<String, String> params, Map<String, String> headers, int timeout) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.headers = headers;
		this.timeout = timeout;
	}

	/** On the main thread, before the request is sent. */
	protected abstract void started();

	/** On the main thread, while the body is read; total is the Content-Length, always above 0. */
	protected abstract void progress(long total, long current);

	/** On the main thread, at the end; error is set for a failure or a non-2xx answer. */
	protected abstract void done();

	@Override
	public void run() {
		MAIN.post(this::started);
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> p : params.entrySet()) {
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(p.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
			}
			boolean post = "POST".equals(method);
			String target = post || form.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + form;
			HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			for (Map.Entry<String, String> h : headers.entrySet()) {
				conn.setRequestProperty(h.getKey(), h.getValue());
			}
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.getOutputStream().write(form.toString().getBytes("UTF-8"));
			}
			status = conn.getResponseCode();
			List<Header> list = new ArrayList<Header>();
			for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
				if (h.getKey() == null) {
					continue; // the status line
				}
				for (String value : h.getValue()) {
					list.add(new BasicHeader(h.getKey(), value));
				}
			}
			responseHeaders = list.toArray(responseHeaders);
			InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			long total = conn.getContentLengthLong();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; in != null && (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				long current = out.size();
				if (total > 0) {
					MAIN.post(() -> progress(total, current));
				}
			}
			body = out.toString("UTF-8");
			if (status / 100 != 2) {
				error = new IOException("HTTP " + status);
			}
		} catch (IOException e) {
			error = e;
		}
		MAIN.post(this::done);
	}
}
