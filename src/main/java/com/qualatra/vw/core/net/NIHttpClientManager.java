/*
 * Builds Apache HttpClient instances that all use the same parameters: HTTP/1.1, a UTF-8 content
 * charset, a 60-second connect timeout and a 30-second read timeout. getHttpClient creates one
 * shared client on first use, backed by a thread-safe connection manager with http and https
 * schemes, while getNewHttpClient returns a fresh client on each call.
 */
package com.qualatra.vw.core.net;

import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * HTTP clients of the business layer: one shared client for the XML and poll tasks, and a new
 * client for each JSON request and download.
 */
public final class NIHttpClientManager {
	public static final String UTF_8 = "UTF-8";
	public static final int CONNECTION_TIMEOUT = 60 * 1000;
	public static final int SO_TIMEOUT = 30 * 1000;

	/**
	 * Created on the first call under the class lock and reused after that, since nothing else
	 * assigns it.
	 */
	private static DefaultHttpClient httpClient;

	private NIHttpClientManager() {
	}

	public static synchronized DefaultHttpClient getHttpClient() {
		if (httpClient == null) {
			HttpParams params = createParams();
			// A ThreadSafeClientConnManager lets several threads send requests through the one
			// shared client at once.
			ClientConnectionManager cm = new ThreadSafeClientConnManager(params, createSchemeRegistry());
			httpClient = new DefaultHttpClient(cm, params);
		}
		return httpClient;
	}

	public static DefaultHttpClient getNewHttpClient() {
		// No connection manager is passed, so each new client gets its own and does not share
		// connections with the shared client.
		return new DefaultHttpClient(createParams());
	}

	private static HttpParams createParams() {
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, UTF_8);
		HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
		return params;
	}

	private static SchemeRegistry createSchemeRegistry() {
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		return registry;
	}
}
