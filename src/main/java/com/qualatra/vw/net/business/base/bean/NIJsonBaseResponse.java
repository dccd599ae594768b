/*
 * JSON response base with a header and a payload that callers set; setResponse is empty here, so
 * nothing is taken from the request.
 */
package com.qualatra.vw.net.business.base.bean;

public abstract class NIJsonBaseResponse extends NIBaseResponse {
	protected NIJsonCommonResponseHeader header;
	protected NIJsonBaseResponseData data;

	public void setResponse(NIBaseRequest request) {
	}

	public NIJsonCommonResponseHeader getHeader() {
		return header;
	}

	public void setHeader(NIJsonCommonResponseHeader header) {
		this.header = header;
	}

	public NIJsonBaseResponseData getData() {
		return data;
	}

	protected void setData(NIJsonBaseResponseData data) {
		this.data = data;
	}

}
