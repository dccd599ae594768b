/*
 * Singleton that builds and holds two Apache HttpClient instances. Each client trusts the single
 * X.509 certificate read from its own raw resource for HTTPS. init(Context) must run before either
 * getter is used; until then, both getters return null. createHttpClient sets the shared protocol,
 * timeout and per-route limits, and registers http on port 80. It registers https on port 443 with
 * the socket factory from createSSLSocketFactory. A thread-safe connection manager lets one client
 * serve requests from several pool threads at once.
 */
package com.qualatra.vw.net.core.net;

import android.content.Context;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.core.common.NILog;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import org.apache.http.HttpVersion;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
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
 * HttpClientManager Class
 * 
 */
public final class NIHttpClientManager {
	public static final int POST = 1;
	public static final int GET = 0;

	public static final String UTF_8 = "UTF-8";

	// 设置连接超时时间
	public static final int CONNECTION_TIMEOUT = 60 * 1000;
	// 读数据超时
	public static final int SO_TIMEOUT = 30 * 1000;

	private static final String TAG = NIHttpClientManager.class.getSimpleName();

	/**
	 * The holder, and with it the single manager, is created when this class loads.
	 */
	private static final HttpClientManagerHolder holder = new HttpClientManagerHolder();

	private DefaultHttpClient niHttpClient;
	private DefaultHttpClient fcbHttpClient;

	private NIHttpClientManager() {
	}

	public static final NIHttpClientManager getInstance() {

		return holder.getHttpClientManager();
	}

	private static final class HttpClientManagerHolder {

		private NIHttpClientManager httpClientManager = new NIHttpClientManager();

		public NIHttpClientManager getHttpClientManager() {
			return httpClientManager;
		}
	}

	/**
	 * Each call builds both clients again and replaces the earlier references.
	 */
	public void init(Context context) {

		niHttpClient = createHttpClient(context, R.raw.navinfo_keystore);
		fcbHttpClient = createHttpClient(context, R.raw.fcb_keystore);
	}

	public DefaultHttpClient getNiHttpClient() {
		return niHttpClient;
	}

	public DefaultHttpClient getFcbHttpClient() {
		return fcbHttpClient;
	}

	/**
	 * Returns null, after logging, if any step fails: loading the store, parsing the certificate,
	 * or building the factory.
	 */
	private SSLSocketFactory createSSLSocketFactory(Context context, int ksResId) {
		SSLSocketFactory sslf = null;
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			InputStream in = context.getResources().openRawResource(
					ksResId);
			try {
			// Loading with a null stream starts an empty in-memory store. A store must be loaded
			// before entries can be added.
			trustStore.load(null, null);

			CertificateFactory cerFactory = CertificateFactory
					.getInstance("X.509");

			// Reads one certificate from the resource and stores it under the alias "trust", the
			// only entry the store holds.
			Certificate cer = cerFactory.generateCertificate(in);
			trustStore.setCertificateEntry("trust", cer);
			} finally {
				// Closes the resource stream whether or not parsing succeeded.
				in.close();
			}
			sslf = new SSLSocketFactory(trustStore);
			// The strict verifier requires the host name to match the certificate's names.
			sslf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
		} catch (KeyStoreException e) {

			NILog.e(TAG, e.getMessage(), e);
		} catch (NoSuchAlgorithmException e) {

			NILog.e(TAG, e.getMessage(), e);
		} catch (CertificateException e) {

			NILog.e(TAG, e.getMessage(), e);
		} catch (IOException e) {

			NILog.e(TAG, e.getMessage(), e);
		} catch (KeyManagementException e) {

			NILog.e(TAG, e.getMessage(), e);
		} catch (UnrecoverableKeyException e) {

			NILog.e(TAG, e.getMessage(), e);
		}
		return sslf;

	}

	private DefaultHttpClient createHttpClient(Context context, int ksResId) {
		HttpParams httpParams = new BasicHttpParams();
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		// With expect-continue, a request with a body sends headers first and waits for the
		// server's 100 response before sending the body.
		HttpProtocolParams.setUseExpectContinue(httpParams, true);
		HttpProtocolParams.setContentCharset(httpParams, UTF_8);

		HttpConnectionParams.setConnectionTimeout(httpParams,
				CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);

		// At most 10 pooled connections to any single host and port.
		ConnPerRouteBean connPerRoute = new ConnPerRouteBean(10);
		ConnManagerParams.setMaxConnectionsPerRoute(httpParams, connPerRoute);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		// If createSSLSocketFactory returned null, that null is passed here unchanged.
		schemeRegistry.register(new Scheme("https", createSSLSocketFactory(
				context, ksResId), 443));

		ThreadSafeClientConnManager tscm = new ThreadSafeClientConnManager(
				httpParams, schemeRegistry);
		return new DefaultHttpClient(tscm, httpParams);
	}
}
