/*
 * JSON request base whose constructor creates a common header and points the URL at the getjson
 * path under the NIBusinessConstant base URL.
 */
package com.qualatra.vw.net.business.base.bean;

import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

public abstract class NIJsonBaseRequest extends NIHttpRequest {
	protected NIJsonCommonRequestHeader header;
	protected NIJsonBaseRequestData data;

	public NIJsonBaseRequest() {
		super();
		header = new NIJsonCommonRequestHeader();
		// Runs after super(), so it replaces any URL the parent constructor may have set.
		setUrl(NIBusinessConstant.getNavinofBeBaseUrl()+"/getjson");
	}

	public NIJsonCommonRequestHeader getHeader() {
		return header;
	}

	public void setHeader(NIJsonCommonRequestHeader header) {
		this.header = header;
	}

	public NIJsonBaseRequestData getData() {
		return data;
	}

	protected void setData(NIJsonBaseRequestData data) {
		this.data = data;
	}

}
