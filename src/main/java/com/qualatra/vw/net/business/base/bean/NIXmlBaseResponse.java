/*
 * XML response base whose setResponse override ignores the request.
 */
package com.qualatra.vw.net.business.base.bean;

public abstract class NIXmlBaseResponse extends NIBaseResponse {

	@Override
	public void setResponse(NIBaseRequest request) {
	}
}
