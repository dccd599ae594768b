/*
 * Sends a JSON-protocol request over HTTP and parses the reply text with the protocol handler.
 * execute gathers header fields and the handler-built payload into form parameters. It sends them
 * in the query string when the method is 0 and as a form-encoded POST body otherwise. A session
 * cookie is carried across calls: the JSESSIONID pair from a reply's last Set-Cookie header goes
 * into a static field shared by every instance and is sent back as the Cookie header on later
 * requests. The decoded request URI and the raw reply are stored on the request.
 */
package com.qualatra.vw.business.base.task;

import android.util.Log;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIBaseRequest;
import com.qualatra.vw.business.base.bean.NIBaseResponse;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.core.net.NIHttpClientManager;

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
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class NIJsonAsyncTask extends NIBaseAsyncTask {
	// 用来保存JSESSIONID的值
	private static String jsessionid = null;
	private NIJsonBaseProtocolHandler protocolHandler;

	@Override
	public NIBaseResponse execute(NIBaseRequest request) throws NIBusinessException {
		NIJsonBaseRequest jsonRequest = (NIJsonBaseRequest) request;
		List<NameValuePair> qparams = new ArrayList<NameValuePair>();

		// Header fields go out under the short keys ic, tt, s, d, v, fn, fv and i18n, and tk is
		// added only for a token that is not blank.
		qparams.add(new BasicNameValuePair("ic", String.valueOf(jsonRequest.getHeader().isKeyCompressed())));
		qparams.add(new BasicNameValuePair("tt", String.valueOf(jsonRequest.getHeader().getTimeout())));
		qparams.add(new BasicNameValuePair("s", String.valueOf(jsonRequest.getHeader().getSeq())));
		qparams.add(new BasicNameValuePair("d", jsonRequest.getHeader().getDir()));
		qparams.add(new BasicNameValuePair("v", jsonRequest.getHeader().getVersion()));
		qparams.add(new BasicNameValuePair("fn", jsonRequest.getHeader().getfName()));
		qparams.add(new BasicNameValuePair("fv", jsonRequest.getHeader().getfVersion()));
		qparams.add(new BasicNameValuePair("i18n", jsonRequest.getHeader().getI18()));
		String tokenid = jsonRequest.getHeader().getTokenId();
		if (tokenid != null && !"".equals(tokenid.trim())) {
			qparams.add(new BasicNameValuePair("tk", tokenid));
		}
		// The timestamp is stamped on the header at send time, so ts and the header hold the same
		// value.
		jsonRequest.getHeader().setTime(System.currentTimeMillis());
		qparams.add(new BasicNameValuePair("ts", String.valueOf(jsonRequest.getHeader().getTime())));
		// A null payload from the handler just leaves out the p parameter.
		String requestStr = protocolHandler.build(jsonRequest);
		if (requestStr != null) {
			qparams.add(new BasicNameValuePair("p", requestStr));
		}
		URI uri;

		StringBuilder buffer = new StringBuilder();
		buffer.append(jsonRequest.getUrl());

		try {
			// 0 表示 GET 请求，参数拼接在 URL 上
			if (jsonRequest.getMethod() == 0) {
				// Parameters go into the URL only for GET; for POST the URI is the bare base URL.
				buffer.append("?");
				buffer.append(URLEncodedUtils.format(qparams, HTTP.UTF_8));
			}

			uri = new URI(buffer.toString());

			// 将拼接好的请求字符串（用URLDecoder.decode(uri.toString())解码后的）保存起来
			request.setRequestStr(URLDecoder.decode(uri.toString(), HTTP.UTF_8));

			HttpUriRequest httpRequest;

			if (jsonRequest.getMethod() == 0) {
				httpRequest = new HttpGet(uri);
			} else {
				HttpPost heetPost = new HttpPost(uri);
				// POST sends the same parameter list as a UTF-8 form-encoded body.
				heetPost.setEntity(new UrlEncodedFormEntity(qparams, HTTP.UTF_8));
				httpRequest = heetPost;
			}
			// 如果保存了JSESSIONID，则需要在请求头中加入JSESSIONID信息
			if (jsessionid != null) {
				httpRequest.setHeader("Cookie", jsessionid);
				Log.d("NIJsonAsyncTask", "the jsessionid will be sended to server");
			}
			HttpClient hc = NIHttpClientManager.getNewHttpClient();

			HttpResponse httpResponse = hc.execute(httpRequest);
			
			
			// Only the last Set-Cookie header is examined, so a JSESSIONID in an earlier one is
			// not picked up.
			Header header = httpResponse.getLastHeader("Set-Cookie");
			if (header != null) {
				String cookie = header.getValue();
				int start = cookie.indexOf("JSESSIONID=");
				if (start >= 0) {
					int end = cookie.indexOf(";", start);
					// The stored value keeps the name: a cookie of "JSESSIONID=abc; Path=/" yields
					// "JSESSIONID=abc", and with no semicolon the rest of the header is kept.
					jsessionid = end >= 0 ? cookie.substring(start, end) : cookie.substring(start);
					Log.d("NIJsonAsyncTask", "the jsessionid from server received");
				}
			}

			// No status check is made, so any body is stored and parsed. UTF-8 applies only when
			// the reply names no charset.
			String res = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);

			request.setResponseStr(res);

			return protocolHandler.parse(res);
		} catch (URISyntaxException e) {
			// A malformed URI maps to INNER_ERROR, a protocol error keeps INNER_ERROR with the
			// server-error text, and other I/O errors become NET_ERROR.
			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIMessageResourceUtil.getMessage(R.string.error_inner_error), e.getMessage());
		} catch (ClientProtocolException e) {
			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_error), e.getMessage());
		} catch (IOException e) {
			throw new NIBusinessException(NIBusinessConstant.NET_ERROR, NIMessageResourceUtil.getMessage(R.string.error_net_error), e.getMessage());
		}

	}
	
	public NIJsonBaseProtocolHandler getProtocolHandler() {
		return protocolHandler;
	}

	public void setProtocolHandler(NIJsonBaseProtocolHandler protocolHandler) {
		this.protocolHandler = protocolHandler;
	}
}
