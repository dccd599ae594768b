/*
 * Runnable that fetches a URL with a GET through the shared HTTP client and passes the body bytes
 * to a download listener. url and listener must be set before run. A 200 status delivers the whole
 * entity as a byte array through onSuccessComplete. Any other status, a null response or a
 * transport failure is reported through onException, wrapped in a NIBusinessException.
 */
package com.qualatra.vw.net.business.base.task;

import android.util.Log;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.listener.NIOnDownloadListener;
import com.qualatra.vw.net.core.common.NILog;
import com.qualatra.vw.net.core.net.NIHttpClientManager;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class NIDownloadTask implements Runnable {

	private static final String TAG = NIDownloadTask.class.getSimpleName();
	
	/**
	 * Socket read timeout in milliseconds: 60 * 1000 = 60 seconds.
	 */
	private static final int SO_TIMEOUT = 60 * 1000;
	
	private String url;
	private NIOnDownloadListener listener;

	@Override
	public void run() {
		HttpGet httpGet = new HttpGet(url);
		HttpClient httpClient = NIHttpClientManager.getInstance().getNiHttpClient();
		// The timeout is written into the shared client's params, so it also applies to other
		// requests made through that client. The cast requires those params to be BasicHttpParams.
		HttpConnectionParams.setSoTimeout((BasicHttpParams) httpClient.getParams(), SO_TIMEOUT);

		try {
			Log.d("NIDownloadTask", "download url : " + url);
			HttpResponse response = httpClient.execute(httpGet);
			if (response != null) {
				if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
					// The whole body is buffered in memory before the callback. An IOException
					// while reading it falls to the network-error branch.
					listener.onSuccessComplete(EntityUtils.toByteArray(response.getEntity()));
				} 
				else {
					// Non-200 statuses are reported with code 0 rather than a NIBusinessConstant
					// value.
					listener.onException(new NIBusinessException(0, "response exception", "the response code from server is " + response.getStatusLine().getStatusCode()));
				}
			} 
			else {
				listener.onException( new NIBusinessException(0, "response exception", "the response from server is null"));
			}
		} catch (ClientProtocolException e) {
			// ClientProtocolException is a subclass of IOException, so it must be caught first to
			// be reported as a server error instead of a network error.
			NILog.e(TAG, e.getMessage(), e);
			listener.onException(new NIBusinessException(NIBusinessConstant.INNER_ERROR, 
					NIMessageResourceUtil.getMessage(R.string.error_server_error), 
					e.getMessage()));
		} catch (IOException e) {
			NILog.e(TAG, e.getMessage(), e);
			listener.onException(new NIBusinessException(NIBusinessConstant.INNER_ERROR, 
					NIMessageResourceUtil.getMessage(R.string.error_net_error), 
					e.getMessage()));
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
