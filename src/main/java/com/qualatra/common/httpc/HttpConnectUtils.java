/*
 * Static entry points that build an AsynHttpTask, hand it to the shared ThreadPool and return at
 * once. The result arrives later on the given handler, sent from a pool thread. Method and
 * callback codes share numbers: GET and DID_START are both 0, and POST and DID_SUCCEED are both 1.
 */
package com.qualatra.common.httpc;

import android.os.Handler;
import android.os.Message;

/**
 * @description 发送get，post请求 ,handler为请求回调的方法，url为请求连接
 *
 */
public class HttpConnectUtils {

	// 请求方式
	public static final int GET = 0;
	public static final int POST = 1;
	// 回调信息
	public static final int DID_START = 0;
	/**
	 * AsynHttpTask sends this what value for errors as well, with an Exception in obj.
	 */
	public static final int DID_SUCCEED = 1;
	public static final int DID_ERROR = 2;
	// 编码方式
	public static final String UTF_8 = "UTF_8";
	public static final String GBK = "GBK";
	public static final String ISO_8859_1 = "ISO_8859_1";

	public static void sendGetHttpRequest(final String url,
			final Handler handler, String charset) {

		AsynHttpTask httpTask = new AsynHttpTask(url, handler);
		httpTask.setMethod(HttpConnectUtils.GET);
		httpTask.setCharset(charset);

		try {
			ThreadPool.getInstance().execute(httpTask);
		} catch (Exception e) {
			// A failed submission, such as being interrupted while waiting for a pool slot,
			// reaches the handler as what 1 with the exception.
			handler.sendMessage(Message.obtain(handler,
					1, e));
		}

	}

	public static void sendPostHttpRequest(final String url, String data,
			final Handler handler, String charset) {

		// The constructor already sets POST, so only the charset needs changing.
		AsynHttpTask httpTask = new AsynHttpTask(url, data, handler);
		httpTask.setCharset(charset);

		try {
			ThreadPool.getInstance().execute(httpTask);
		} catch (Exception e) {
			handler.sendMessage(Message.obtain(handler,
					1, e));
		}
	}
}
