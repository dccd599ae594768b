/*
 * Overrides BaseHandler's response and exception callbacks with empty bodies, so both are ignored.
 */
package com.qualatra.common.httpc;

import android.content.Context;

public class TestHandler extends BaseHandler {

	public TestHandler(Context context) {
		super(context);
	}

	@Override
	public void handleResponse(String response) {
		//TODO..业务逻辑
	}

	@Override
	public void handleException(Exception ex) {
	}

}
