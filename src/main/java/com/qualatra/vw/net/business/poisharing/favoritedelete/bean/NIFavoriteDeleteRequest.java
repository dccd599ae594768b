/*
 * Narrows the inherited request data to NIFavoriteDeleteRequestData; setData writes the base field
 * and getData casts it on read.
 */
package com.qualatra.vw.net.business.poisharing.favoritedelete.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIFavoriteDeleteRequest extends NIJsonBaseRequest {


	@Override
	public NIFavoriteDeleteRequestData getData() {
		return (NIFavoriteDeleteRequestData) super.getData();
	}

	public void setData(NIFavoriteDeleteRequestData data) {
		this.data = data;
	}
}
