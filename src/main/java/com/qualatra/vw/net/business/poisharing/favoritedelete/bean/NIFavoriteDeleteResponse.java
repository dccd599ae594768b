/*
 * Narrows the inherited response data to NIFavoriteDeleteResponseData; setData writes the base
 * field and getData casts it on read.
 */
package com.qualatra.vw.net.business.poisharing.favoritedelete.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIFavoriteDeleteResponse extends NIJsonBaseResponse {

	@Override
	public NIFavoriteDeleteResponseData getData() {
		return (NIFavoriteDeleteResponseData) super.getData();
	}

	public void setData(NIFavoriteDeleteResponseData data) {
		this.data = data;
	}
}
