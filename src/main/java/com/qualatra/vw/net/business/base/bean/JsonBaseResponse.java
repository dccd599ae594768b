/*
 * Holds a header and a data object that callers set; setResponse does nothing here, so nothing is
 * taken from the request.
 */
package com.qualatra.vw.net.business.base.bean;

public abstract class JsonBaseResponse extends NIBaseResponse {
	private JsonBaseResponseHeader header;
	private JsonBaseResponseData data;

	@Override
	public void setResponse(NIBaseRequest request) {
	}

	public JsonBaseResponseHeader getHeader() {
		return header;
	}

	public void setHeader(JsonBaseResponseHeader header) {
		this.header = header;
	}

	public JsonBaseResponseData getData() {
		return data;
	}

	public void setData(JsonBaseResponseData data) {
		this.data = data;
	}
}
