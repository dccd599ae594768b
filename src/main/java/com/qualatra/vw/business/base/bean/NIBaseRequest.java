package com.qualatra.vw.business.base.bean;

import com.qualatra.vw.business.base.listener.NIDemoResponseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every request: the caller's extra data (handed back on the response or the exception),
 * the demo switch with its canned-response listener, the timeout, and the request and response
 * text kept for the log.
 */
public abstract class NIBaseRequest {
	private Map<String, Object> extraMap = new HashMap<String, Object>();
	private boolean demoMode;
	private NIDemoResponseListener demoResponseListener;
	private int timeout = 60 * 1000;
	private String requestStr;
	private String responseStr;

	public Map<String, Object> getExtraMap() {
		return extraMap;
	}

	public void putExtraData(String key, Object value) {
		extraMap.put(key, value);
	}

	public Object getExtraData(String key) {
		return extraMap.get(key);
	}

	public boolean isDemoMode() {
		return demoMode;
	}

	public void setDemoMode(boolean demoMode) {
		this.demoMode = demoMode;
	}

	public NIDemoResponseListener getDemoResponseListener() {
		return demoResponseListener;
	}

	public void setDemoResponseListener(NIDemoResponseListener demoResponseListener) {
		this.demoResponseListener = demoResponseListener;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public String getRequestStr() {
		return requestStr;
	}

	public void setRequestStr(String requestStr) {
		this.requestStr = requestStr;
	}

	public String getResponseStr() {
		return responseStr;
	}

	public void setResponseStr(String responseStr) {
		this.responseStr = responseStr;
	}
}
