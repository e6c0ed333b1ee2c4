/*
 * Performs a blocking GET with 10 second connect and read timeouts and reads the whole body as
 * UTF-8, so callers run it on their own threads.
 */
package com.jallatro.pay.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** One GET request; Connect() gives the answer's body, or null when the request fails. */
public class HttpConnect {
	private final String url;

	public HttpConnect(String url) {
		this.url = url;
	}

	public String Connect() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Any status other than 200 gives null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			// Exceptions are logged together with the URL and turned into null.
			PayLog.Log("HttpConnect", url + ": " + e);
			return null;
		} finally {
			// Runs on every path, including the early null return.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
