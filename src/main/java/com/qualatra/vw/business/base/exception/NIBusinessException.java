package com.qualatra.vw.business.base.exception;

import java.util.Map;

/**
 * Failure of a network-layer call: a code from NIBusinessConstant (401 parameter, 500 inner,
 * 501 network, 503 protocol...) or the server's own code, a message for the user and a detail
 * message for the log. The task copies the request's extra map onto it before the listener sees it.
 */
public class NIBusinessException extends Exception {
	private static final long serialVersionUID = 1L;

	private final int code;
	private final String detailMessage;
	private Map<String, Object> extraMap;

	public NIBusinessException(int code) {
		this(code, null, null);
	}

	public NIBusinessException(int code, String message) {
		this(code, message, null);
	}

	public NIBusinessException(int code, String message, String detailMessage) {
		super(message);
		this.code = code;
		this.detailMessage = detailMessage;
	}

	public int getCode() {
		return code;
	}

	public String getDetailMessage() {
		return detailMessage;
	}

	public Map<String, Object> getExtraMap() {
		return extraMap;
	}

	public void setExtraMap(Map<String, Object> extraMap) {
		this.extraMap = extraMap;
	}

	public Object getExtraData(String key) {
		return extraMap == null ? null : extraMap.get(key);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + code + "] " + getMessage()
				+ (detailMessage == null ? "" : " (" + detailMessage + ")");
	}
}
