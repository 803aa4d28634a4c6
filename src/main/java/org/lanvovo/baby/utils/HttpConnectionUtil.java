/*
 * Runs a GET or POST on a background thread and delivers the trimmed UTF-8 body to a callback on
 * the thread that started it. asyncConnect makes the Handler, connect builds the URL-encoded query
 * and sends it, and read drains the reply; HttpFormUtil reuses read. Any exception along the way
 * ends as error(null).
 */
package org.lanvovo.baby.utils;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 异步网络请求，应答交回调用请求的线程
 */
public class HttpConnectionUtil {
	public static enum HttpMethod {
		GET, POST
	}

	public void asyncConnect(String url, HttpMethod method,
			HttpConnectionCallback callback) {
		asyncConnect(url, null, method, callback);
	}

	public void asyncConnect(final String url, final Map<String, String> params,
			final HttpMethod method, final HttpConnectionCallback callback) {
		// The Handler is bound here, before the thread starts, to the caller's looper, so the
		// caller needs one.
		final Handler handler = new Handler();
		new Thread() {
			@Override
			public void run() {
				String response = null;
				try {
					// Any exception leaves response null, and the posted runnable turns that into
					// error.
					response = connect(url, params, method);
				} catch (Exception e) {
				}
				final String result = response;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// 连接失败时没有消息
						if (result == null) {
							callback.error(null);
						} else {
							callback.execute(result);
						}
					}
				});
			}
		}.start();
	}

	private String connect(String url, Map<String, String> params,
			HttpMethod method) throws Exception {
		StringBuilder query = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (query.length() > 0) {
					query.append('&');
				}
				// Key and value are URL-encoded as UTF-8, so a space becomes '+'; e.g. {a: "1 2"}
				// gives "a=1+2". Pairs follow the map's iteration order.
				query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		}
		// 请求行中的中文按UTF-8编码
		String address = new URI(url).toASCIIString();
		// toASCIIString percent-encodes non-ASCII characters, but a URL that URI rejects throws
		// and ends as error(null). GET then adds the query with '&' if a '?' is present, e.g.
		// "p?x=1" becomes "p?x=1&a=1+2"; POST sends it as the body instead.
		if (method == HttpMethod.GET && query.length() > 0) {
			address += (address.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		if (method == HttpMethod.POST) {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(query.toString().getBytes("UTF-8"));
			out.close();
		}
		return read(conn);
	}

	static String read(HttpURLConnection conn) throws IOException {
		// getInputStream throws for an error HTTP status, so such replies reach callers as
		// failures.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		// The whole body is buffered, decoded as UTF-8 and trimmed, so leading and trailing
		// whitespace never reaches callers.
		return new String(out.toByteArray(), "UTF-8").trim();
	}
}
