package com.qualatra.sy.logcollect.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP calls of the log upload.
 */
public final class HttpManager {
	private static final int TIMEOUT = 30 * 1000;

	private HttpManager() {
	}

	/**
	 * POSTs body as UTF-8 JSON to url and returns the response text; throws IOException for a
	 * missing URL, a failed connection or a status other than 2xx.
	 */
	public static String executeHttpPost(String url, String body) throws IOException {
		if (url == null || url.length() == 0) {
			throw new IOException("no upload url");
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int status = conn.getResponseCode();
			if (status < 200 || status >= 300) {
				throw new IOException("http status " + status);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
