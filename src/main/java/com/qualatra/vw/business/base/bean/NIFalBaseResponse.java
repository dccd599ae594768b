/*
 * Base of responses that carry the server's result code, status and description. It also holds a
 * header, which starts as an NIFalCommonResponseHeader, a data part that only subclasses may set,
 * and a map of extras handed back to the caller.
 */
package com.qualatra.vw.business.base.bean;

import java.util.HashMap;
import java.util.Map;

public abstract class NIFalBaseResponse extends NIBaseResponse {

	/**
	 * Codes are kept and compared as text against responseCode, not as numbers.
	 */
	public static final String RESPONSE_CODE_OK = "2000";
	public static final String RESPONSE_CODE_POLL = "1011";
	public static final String RESPONSE_CODE_MISUSE = "1014";
	public static final String RESPONSE_CODE_EXPIRED_SESSION = "1041";
	
	private String responseCode;
	private String responseStatus;
	private String responseDescription;
	/**
	 * Created up front, so getHeader returns null only after setHeader(null).
	 */
	protected NIFalBaseResponseHeader header = new NIFalCommonResponseHeader();
	protected NIFalBaseResponseData data;
	
	private Map<String, Object> extraData = new HashMap<String, Object>();


	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(String responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getResponseDescription() {
		return responseDescription;
	}

	public void setResponseDescription(String responseDescription) {
		this.responseDescription = responseDescription;
	}

	public NIFalBaseResponseHeader getHeader() {
		return header;
	}

	public void setHeader(NIFalBaseResponseHeader header) {
		this.header = header;
	}

	public NIFalBaseResponseData getData() {
		return data;
	}

	/**
	 * Protected, so only subclasses decide which data type the response carries.
	 */
	protected void setData(NIFalBaseResponseData data) {
		this.data = data;
	}

	/**
	 * Package-private access to the whole map lets code in this package copy extras between
	 * objects; code elsewhere uses the per-key methods.
	 */
	Map<String, Object> getExtraData() {
		return extraData;
	}

	void setExtraData(Map<String, Object> extraData) {
		this.extraData = extraData;
	}

	public void putExtraData(String key, Object obj) {
		this.extraData.put(key, obj);
	}

	public Object getExtraData(String key) {
		return extraData.get(key);
	}

}
