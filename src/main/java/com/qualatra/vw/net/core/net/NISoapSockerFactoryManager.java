/*
 * The single shared instance builds, in init, a TLS socket factory whose trust store holds just
 * the one X.509 certificate from the raw resource. init keeps that factory for getSSLSocketFactory
 * and sets it as the process-wide HttpsURLConnection default. It has to run before the HTTPS
 * connections meant to use it are opened, and the getter returns null until it succeeds. A failure
 * before the factory is built is logged, and the field and the default stay as they were.
 */
package com.qualatra.vw.net.core.net;

import android.content.Context;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.core.common.NILog;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Socket factory of the SOAP (FAL) calls: their HTTPS connections trust the certificate pinned in
 * R.raw.hti_keystore. init installs it as the HTTPS default the SOAP transport connects with.
 */
public final class NISoapSockerFactoryManager {
	private static final String TAG = NISoapSockerFactoryManager.class.getSimpleName();
	private static final NISoapSockerFactoryManager INSTANCE = new NISoapSockerFactoryManager();

	private SSLSocketFactory sslSocketFactory;

	private NISoapSockerFactoryManager() {
	}

	public static NISoapSockerFactoryManager getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		InputStream in = null;
		try {
			in = context.getResources().openRawResource(R.raw.hti_keystore);
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// load(null, null) creates an empty store; a KeyStore must be loaded before entries
			// can be added.
			trustStore.load(null, null);
			Certificate cer = CertificateFactory.getInstance("X.509").generateCertificate(in);
			// The alias is only a label, and this single entry is the only trust anchor the trust
			// managers get.
			trustStore.setCertificateEntry("trust", cer);
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(trustStore);
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// Null key managers offer no client certificate, and a null SecureRandom means the
			// default source.
			sslContext.init(null, tmf.getTrustManagers(), null);
			sslSocketFactory = sslContext.getSocketFactory();
			HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
		} catch (Exception e) {
			NILog.e(TAG, e.getMessage(), e);
		} finally {
			// The stream is closed whether or not parsing succeeded; a failure to close is only
			// logged.
			if (in != null) {
				try {
					in.close();
				} catch (java.io.IOException e) {
					NILog.w(TAG, e);
				}
			}
		}
	}

	public SSLSocketFactory getSSLSocketFactory() {
		return sslSocketFactory;
	}
}
