/*
 * Fetches the resource at url with one HTTP GET on a client from getNewHttpClient and gives the
 * whole body to the listener as a byte array. Results reach the listener instead of being thrown.
 * A null response or a status other than 200 becomes an exception with code 0 and a fixed English
 * message. Protocol and I/O failures become INNER_ERROR exceptions with localized messages. url
 * and listener must both be set before run.
 */
package com.qualatra.vw.business.base.task;

import android.util.Log;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.listener.NIOnDownloadListener;
import com.qualatra.vw.core.net.NIHttpClientManager;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public class NIDownloadTask implements Runnable {
	private String url;
	private NIOnDownloadListener listener;

	@Override
	public void run() {
		HttpGet request = new HttpGet(url);

		HttpClient httpClient = NIHttpClientManager.getNewHttpClient();

		try {
			Log.d("NIDownloadTask", "download url : " + url);
			HttpResponse response = httpClient.execute(request);
			if (response != null) {
				if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
					// The body is read fully into memory before the listener sees it, and an I/O
					// error while reading lands in the IOException branch below.
					listener.onSuccessComplete(EntityUtils.toByteArray(response.getEntity()));
				} else {
					// The received status code goes only into the detail text; the error code is 0
					// for every status other than 200.
					listener.onException(new NIBusinessException(0, "response exception", "the response code from server is "
							+ response.getStatusLine().getStatusCode()));
				}
			} else {
				listener.onException(new NIBusinessException(0, "response exception", "the response from server is null"));
			}
		} catch (ClientProtocolException e) {
			// Protocol and I/O failures share the INNER_ERROR code and differ only in the message
			// resource used.
			listener.onException(new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_error), e
					.getMessage()));
		} catch (IOException e) {
			listener.onException(new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIMessageResourceUtil.getMessage(R.string.error_net_error), e
					.getMessage()));
		}
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public NIOnDownloadListener getListener() {
		return listener;
	}

	public void setListener(NIOnDownloadListener listener) {
		this.listener = listener;
	}
}
