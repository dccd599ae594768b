package com.qualatra.common.httpc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the messages AsynHttpTask posts: a String body goes to handleResponse, an Exception
 * (sent as DID_SUCCEED or DID_ERROR) goes to handleException.
 */
public abstract class BaseHandler extends Handler {
	protected Context context;

	public BaseHandler(Context context) {
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof Exception) {
			handleException((Exception) msg.obj);
		} else if (msg.what == HttpConnectUtils.DID_SUCCEED) {
			handleResponse((String) msg.obj);
		} else if (msg.what == HttpConnectUtils.DID_ERROR) {
			handleException(new Exception(String.valueOf(msg.obj)));
		}
	}

	public abstract void handleResponse(String response);

	public abstract void handleException(Exception ex);
}
