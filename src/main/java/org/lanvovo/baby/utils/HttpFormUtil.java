/*
 * Sends a multipart/form-data POST, text fields first and then file parts, and passes the trimmed
 * reply to the callback on the calling thread. An IOException goes to error as its text.
 */
package org.lanvovo.baby.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * multipart/form-data表单提交，在调用的线程上同步执行
 */
public class HttpFormUtil {
	public static void post(String url, Map<String, String> params,
			FormFile[] files, HttpConnectionCallback callback) {
		// The boundary carries the current time in milliseconds; the same string opens every part
		// and, followed by "--", closes the body.
		String boundary = "----BabyFormBoundary" + System.currentTimeMillis();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
						+ entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
			}
			for (FormFile file : files) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
						+ file.getFormname() + "\"; filename=\"" + file.getFilename()
						+ "\"\r\nContent-Type: " + file.getContentType() + "\r\n\r\n").getBytes("UTF-8"));
				out.write(file.getData());
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			// read throws on an error HTTP status, which then lands in error.
			callback.execute(HttpConnectionUtil.read(conn));
		} catch (IOException e) {
			callback.error(e.toString());
		}
	}
}
