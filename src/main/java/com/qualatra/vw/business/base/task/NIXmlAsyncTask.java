/*
 * Sends an XML-protocol request and parses the reply with the protocol handler, which also
 * supplies the URL and the body. A null body from the handler selects a GET of the URL; any other
 * body is POSTed as application/xml. The request string stored for the caller shows the request as
 * a URL, and the reply text is stored before parsing. Both sends go through BasicResponseHandler,
 * so a status of 300 or above throws a ClientProtocolException and ends up as an INNER_ERROR
 * business exception.
 */
package com.qualatra.vw.business.base.task;

import android.text.TextUtils;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIBaseRequest;
import com.qualatra.vw.business.base.bean.NIBaseResponse;
import com.qualatra.vw.business.base.bean.NIXmlBaseRequest;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIXmlBaseProtocolHandler;
import com.qualatra.vw.business.friend.syncfriends.bean.NISyncFriendsRequest;
import com.qualatra.vw.core.net.NIHttpClientManager;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;

public class NIXmlAsyncTask extends NIBaseAsyncTask {
	private NIXmlBaseProtocolHandler protocolHandler;

	@Override
	public NIBaseResponse execute(NIBaseRequest request) throws NIBusinessException {
		NIXmlBaseRequest xmlRequest = (NIXmlBaseRequest) request;
		String url = protocolHandler.getUrl(xmlRequest);
		String postBody = protocolHandler.getPostBody(xmlRequest);
		try {
			String res = null;
			// 如果是GET则发送GET请求
			if (postBody == null) {
				xmlRequest.setRequestStr(url);
				res = sendGetReq(url);
			} else {
				// reqUrl is only stored as the request string; the POST itself goes to url with
				// postBody in the body.
				String reqUrl = url + "?" + postBody;
				// For friend-sync requests with a non-empty method, the stored string gains a
				// method parameter: method add with body a=1 gives url?method=add&a=1.
				if (xmlRequest != null && 
						xmlRequest instanceof NISyncFriendsRequest) {
					String method = ((NISyncFriendsRequest) xmlRequest).getFriendMethod();
					if (!TextUtils.isEmpty(method)) {
						reqUrl = url + "?" + "method=" + method + "&" + postBody;
					}
				}
				xmlRequest.setRequestStr(reqUrl);
				res = sendPostReq(url, postBody);
			}
			// The reply is stored before parsing, so it is kept even if parse throws.
			xmlRequest.setResponseStr(res);
			return protocolHandler.parse(res);
		} catch (URISyntaxException e) {
			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIMessageResourceUtil.getMessage(R.string.error_inner_error), e.getMessage());
		} catch (ClientProtocolException e) {
			throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_error), e.getMessage());
		} catch (IOException e) {
			throw new NIBusinessException(NIBusinessConstant.NET_ERROR, NIMessageResourceUtil.getMessage(R.string.error_net_error), e.getMessage());
		}
	}

	/**
	 * 发送GET请求
	 * 
	 * @param url
	 * @return
	 * @throws URISyntaxException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	private String sendGetReq(String url) throws URISyntaxException, ClientProtocolException, IOException {
		URI uri;
		// A malformed URL throws URISyntaxException here, which execute reports as INNER_ERROR.
		uri = new URI(url);
		HttpGet httpGet = new HttpGet(uri);
		// Both senders call NIHttpClientManager.getHttpClient, while the JSON and download tasks
		// call getNewHttpClient.
		HttpClient hc = NIHttpClientManager.getHttpClient();
		ResponseHandler<String> responseHandler = new BasicResponseHandler();
		return hc.execute(httpGet, responseHandler);
	}

	/**
	 * 发送POST请求
	 * 
	 * @param url
	 * @param postBody
	 * @return
	 * @throws URISyntaxException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	private String sendPostReq(String url, String postBody) throws URISyntaxException, ClientProtocolException, IOException {
		// The body is encoded as UTF-8, and the Content-Type set
		// below names no charset.
		StringEntity reqEntity = new StringEntity(postBody, "UTF-8");

		HttpPost httpPost = new HttpPost(url);
		httpPost.addHeader("Content-Type", "application/xml");
		httpPost.setEntity(reqEntity);

		HttpClient hc = NIHttpClientManager.getHttpClient();
		ResponseHandler<String> responseHandler = new BasicResponseHandler();
		return hc.execute(httpPost, responseHandler);
	}

	public NIXmlBaseProtocolHandler getProtocolHandler() {
		return protocolHandler;
	}

	public void setProtocolHandler(NIXmlBaseProtocolHandler protocolHandler) {
		this.protocolHandler = protocolHandler;
	}
}
