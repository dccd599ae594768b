/*
 * Runs a JSON request over HTTP. Header fields and the payload built by the protocol handler
 * become name/value parameters. They go in the query string for GET or in a URL-encoded form body
 * otherwise. The UTF-8 reply body is parsed by the handler. A JSESSIONID cookie taken from replies
 * is kept in a static field and sent with every later request from any instance, so all tasks
 * share one session. Transport and URL failures become NIBusinessException.
 */
package com.qualatra.vw.net.business.base.task;

import android.util.Log;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIHttpRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.core.common.NILog;
import com.qualatra.vw.net.core.net.NIHttpClientManager;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class NIJsonAsyncTask extends NIBaseAsyncTask {
	private static final String TAG = NIJsonAsyncTask.class.getSimpleName();
	private NIJsonBaseProtocolHandler protocolHandler;

	/**
	 * Holds the cookie pair in the form "JSESSIONID=value", ready to send as the Cookie header.
	 */
	private static String jsessionid;
	
	@Override
	public NIBaseResponse execute(NIBaseRequest request) throws NIBusinessException {
		NIJsonBaseRequest jsonRequest = (NIJsonBaseRequest) request;

		// The order of the parameters added here is their order in the query string or form body.
		List<NameValuePair> qparams = new ArrayList<NameValuePair>();

		qparams.add(new BasicNameValuePair("ic", String.valueOf(jsonRequest.getHeader().isKeyCompressed())));
		qparams.add(new BasicNameValuePair("tt", String.valueOf(jsonRequest.getHeader().getTimeout())));
		qparams.add(new BasicNameValuePair("s", String.valueOf(jsonRequest.getHeader().getSeq())));
		qparams.add(new BasicNameValuePair("d", jsonRequest.getHeader().getDir()));
		qparams.add(new BasicNameValuePair("v", jsonRequest.getHeader().getVersion()));
		qparams.add(new BasicNameValuePair("fn", jsonRequest.getHeader().getfName()));
		qparams.add(new BasicNameValuePair("fv", jsonRequest.getHeader().getfVersion()));
		qparams.add(new BasicNameValuePair("i18n", jsonRequest.getHeader().getI18()));

		String tokenid = jsonRequest.getHeader().getTokenId();
		// The tk parameter is left out when the token is null or blank.
		if (tokenid != null && !"".equals(tokenid.trim())) {
			qparams.add(new BasicNameValuePair("tk", tokenid));
		}

		// The time is stamped before build, so both the handler's payload and the ts parameter see
		// the same value for this call.
		jsonRequest.getHeader().setTime(System.currentTimeMillis());
		qparams.add(new BasicNameValuePair("ts", String.valueOf(jsonRequest.getHeader().getTime())));
		String requestStr = protocolHandler.build(jsonRequest);
		// A null payload means no p parameter is sent.
		if (requestStr != null) {
			qparams.add(new BasicNameValuePair("p", requestStr));
		}

		StringBuilder buffer = new StringBuilder();
		buffer.append(jsonRequest.getUrl());
		NIJsonBaseResponse jsonResponse = null;
		try {
			// method 0 is GET: parameters go into the query string
			if (jsonRequest.getMethod() == NIHttpRequest.METHOD_GET) {
				buffer.append("?");

				// Only GET puts the parameters in the URL. For POST the URL stays bare and the
				// parameters go into the entity below.
				buffer.append(URLEncodedUtils.format(qparams, "UTF-8"));
			}
			URI uri = new URI(buffer.toString());
			// The stored request string is the decoded URL, so for POST it contains no parameters.
			request.setRequestStr(URLDecoder.decode(uri.toString(), "UTF-8"));

			HttpUriRequest httpRequest = null;
			if (jsonRequest.getMethod() == NIHttpRequest.METHOD_GET) {
				httpRequest = new HttpGet(uri);
			} else {
				HttpPost heetPost = new HttpPost(uri);
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(qparams, "UTF-8");
				heetPost.setEntity(entity);
				httpRequest = heetPost;
			}
			// The saved session cookie is sent as the Cookie header, replacing any existing one.
			if (jsessionid != null) {
				((HttpRequestBase) httpRequest).setHeader("Cookie", jsessionid);
				Log.d(TAG,"the jsessionid will be sended to server");
			}
			NIHttpClientManager instance = NIHttpClientManager.getInstance();
			HttpClient httpClient = instance.getNiHttpClient();
			if (httpClient == null) {
				Log.e("====", "=====httpClien为null====");
				// With no client, execute returns null, and run then calls neither listener
				// method.
				return null;
			}
			// The connection timeout comes from the request but is set on the shared client's
			// params, so other users of the client see it too.
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), request.getTimeout());
			HttpResponse response = httpClient.execute(httpRequest);

			Header setCookieHeader = response.getLastHeader("Set-Cookie");
			if (setCookieHeader != null) {
				String cookie = setCookieHeader.getValue();
				// Only the last Set-Cookie header is examined. For "JSESSIONID=abc; Path=/" the
				// index is 0 and the end is at the ";", keeping "JSESSIONID=abc". With no ";" the
				// rest of the value is kept.
				int jsessionid_index = cookie.indexOf("JSESSIONID=");
				if (jsessionid_index >= 0) {
					int end_index = cookie.indexOf(";", jsessionid_index);
					if (end_index < 0) {
						end_index = cookie.length();
					}
					jsessionid = cookie.substring(jsessionid_index, end_index);
					Log.d(TAG, "the jsessionid from server received");
				}
			}
			
			// The raw body is stored on the request before parsing, so it is there even if parsing
			// fails.
			String res = EntityUtils.toString(response.getEntity(), "UTF-8");
			request.setResponseStr(res);
			jsonResponse = protocolHandler.parse(res);

		} catch (URISyntaxException e) {
			// Raised when the assembled URL cannot be parsed as a URI.
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIMessageResourceUtil.getMessage(R.string.error_inner_error), e
					.getMessage());
		} catch (ClientProtocolException e) {
			// Caught before IOException, its superclass, so it is reported as a server error
			// rather than a network error.
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_error), e
					.getMessage());
		} catch (IOException e) {
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(NIBusinessConstant.NET_ERROR, NIMessageResourceUtil.getMessage(R.string.error_net_error), e
					.getMessage());
		}

		return jsonResponse;
	}

	public NIJsonBaseProtocolHandler getProtocolHandler() {
		return protocolHandler;
	}

	public void setProtocolHandler(NIJsonBaseProtocolHandler protocolHandler) {
		this.protocolHandler = protocolHandler;
	}

}
