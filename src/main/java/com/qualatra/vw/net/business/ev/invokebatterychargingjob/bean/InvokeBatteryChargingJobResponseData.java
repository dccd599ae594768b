/*
 * Response bean that extends NIFalBaseResponseData with three string fields: a response type, a
 * transaction id and a response code.
 */
package com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

public class InvokeBatteryChargingJobResponseData extends NIFalBaseResponseData {
	private String responseType;
	private String transactionId;
	/**
	 * Stored as text, so callers compare it as a String rather than as a number.
	 */
	private String responseCode;

	public String getResponseType() {
		return responseType;
	}

	public void setResponseType(String responseType) {
		this.responseType = responseType;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}
}
