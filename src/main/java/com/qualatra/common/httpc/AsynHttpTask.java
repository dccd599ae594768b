/*
 * Sends one HTTP request on whatever thread runs it, then reports the outcome to a Handler. run()
 * opens a fresh client, sends a GET with only the URL, or a POST whose body is data encoded in
 * charset. On status 200 it reads the whole body into one String and sends it with what
 * DID_SUCCEED (1). No response, any other status and an IOException are also sent with what 1, but
 * carry an Exception in obj instead of a String. Both constructors default to POST and UTF_8.
 */
package com.qualatra.common.httpc;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * @description 具体实现提交请求，回收请求的类
 *			 带参数的url:xxx?key=value&key=value这种形式
 *
 */
public class AsynHttpTask implements Runnable {
	private String url;// 地址
	private String data;// 参数
	private HttpClient httpClient;// http客户端发送请求
	private HttpResponse response;// 应答
	private Handler handler;// 处理类
	private List<NameValuePair> value;
	private int method;// 提交方式 GET OR POST
	private String charset;// 编码格式

	/**
	 * Leaves data null; HttpConnectUtils pairs this constructor with a switch to GET.
	 */
	public AsynHttpTask(String url, Handler handler) {
		this.url = url;
		this.handler = handler;
		this.method = HttpConnectUtils.POST;
		this.charset = HttpConnectUtils.UTF_8;
	}

	public AsynHttpTask(String url, String data, Handler handler) {
		this.url = url;
		this.data = data;
		this.handler = handler;
		this.method = HttpConnectUtils.POST;
		this.charset = HttpConnectUtils.UTF_8;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getData() {
		return this.data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public int getMethod() {
		return method;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	public String getCharset() {
		return charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	@Override
	public void run() {
		try {
			// A new client per run; the finally block shuts down its connection manager whether
			// the request succeeds or fails.
			httpClient = new DefaultHttpClient();
			switch (this.method) {
			case HttpConnectUtils.GET: {
				HttpGet httpGet = new HttpGet(this.url);
				response = httpClient.execute(httpGet);
			}
				break;
			case HttpConnectUtils.POST: {
				HttpPost httpPost = new HttpPost(this.url);
				StringEntity ent = new StringEntity(data, this.charset);
				httpPost.setEntity(ent);
				response = httpClient.execute(httpPost);
			}
				break;
			// An unknown method sends no request; on a first run response is still null, so the
			// error branch below reports it.
			default:
				break;
			}

			// 判断是否返回应答
			if (null != response
					&& HttpStatus.SC_OK == response.getStatusLine()
							.getStatusCode()) {
				HttpEntity entity = response.getEntity();
				// 读取应答里的信息
				this.processEntity(entity);
			} else {
				// The Exception in obj, not the what value, tells this apart from a success.
				handler.sendMessage(Message.obtain(handler,
						1, new Exception(
								"应答为空或者错误！")));
			}
		} catch (IOException e) {
			// ClientProtocolException is an IOException, so protocol errors land here too. Other
			// exceptions leave run() without any message to the handler.
			handler.sendMessage(Message.obtain(handler,
					1, new Exception(e.getMessage())));
		} finally {
			if (null != httpClient) {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

	// 将应答信息拼成字符串封装成消息发送给handler
	private void processEntity(HttpEntity entity)
			throws IllegalStateException, IOException {
		// The body is decoded with this task's charset, whatever charset the response itself
		// declares.
		BufferedReader br = new BufferedReader(new InputStreamReader(entity
				.getContent(), this.charset));
		String ret = "";
		try {
			// readLine drops line endings, so the lines are joined with no separator: a body of
			// "a\nb" becomes "ab".
			for (String line = br.readLine(); null != line; line = br.readLine()) {
				ret += line;
			}
		} finally {
			br.close();
		}
		// The whole body goes to the handler as obj, a String.
		Message message = Message.obtain(handler, HttpConnectUtils.DID_SUCCEED,
				ret);
		handler.sendMessage(message);
	}

}
