/*
 * Response payload holding a configuration response type and a transaction identifier, both plain
 * strings set and read through accessors, plus a named response code constant.
 */
package com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

public class NIConfigurePreTripClimatisationResponseData extends NIFalBaseResponseData{
	private String  configResponseType;
	private String transactionId;
	/**
	 * Kept as a string, so any comparison against a received code must be a string comparison.
	 */
	public static final String RESPONSECODE_TASKCOMMUNICATIONBE = "1006";
	
	public String getConfigResponseType() {
		return configResponseType;
	}
	public void setConfigResponseType(String configResponseType) {
		this.configResponseType = configResponseType;
	}
	public String getTransactionId() {
		return transactionId;
	}
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	
}
