/*
 * Gives typed access to an NIJsonBaseResponse payload as RecordDetailsResponseData. getData casts,
 * so a payload of any other type throws ClassCastException.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class RecordDetailsResponse extends NIJsonBaseResponse {
	@Override
	public RecordDetailsResponseData getData() {
		return  (RecordDetailsResponseData) super.getData();
	}

	public void setData( RecordDetailsResponseData data) {
		this.data = data;
	}
}
