/*
 * Typed favorite-delete response: getData casts the stored payload to
 * NIFavoriteDeleteResponseData, and this setData accepts only that type.
 */
package com.qualatra.vw.business.poisharing.favoritedelete.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIFavoriteDeleteResponse extends NIJsonBaseResponse {

	@Override
	public NIFavoriteDeleteResponseData getData() {
		return (NIFavoriteDeleteResponseData) super.getData();
	}

	public void setData(NIFavoriteDeleteResponseData data) {
		super.setData(data);
	}
}
