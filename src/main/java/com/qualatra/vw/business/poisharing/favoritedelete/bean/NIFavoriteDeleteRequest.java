/*
 * Typed favorite-delete request: getData casts the base payload to NIFavoriteDeleteRequestData,
 * and setData accepts only that type.
 */
package com.qualatra.vw.business.poisharing.favoritedelete.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIFavoriteDeleteRequest extends NIJsonBaseRequest {

	@Override
	public NIFavoriteDeleteRequestData getData() {
		return (NIFavoriteDeleteRequestData) super.getData();
	}

	public void setData(NIFavoriteDeleteRequestData data) {
		super.setData(data);
	}
}
