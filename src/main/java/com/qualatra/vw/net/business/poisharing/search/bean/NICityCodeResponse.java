/*
 * Typed city-code response; getData casts the inherited data field to NICityCodeResponseData,
 * which setData stores.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NICityCodeResponse extends NIJsonBaseResponse {
	@Override
	public NICityCodeResponseData getData() {
		return (NICityCodeResponseData) super.getData();
	}
	public void setData(NICityCodeResponseData data) {
		this.data = data;
	}
}
