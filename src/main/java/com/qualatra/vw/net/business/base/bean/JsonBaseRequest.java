/*
 * Adds one settable payload slot, typed as JsonBaseRequestData, to the inherited HTTP request.
 */
package com.qualatra.vw.net.business.base.bean;

public abstract class JsonBaseRequest extends NIHttpRequest {
	private JsonBaseRequestData data;

	public JsonBaseRequestData getData() {
		return data;
	}

	public void setData(JsonBaseRequestData data) {
		this.data = data;
	}

}
