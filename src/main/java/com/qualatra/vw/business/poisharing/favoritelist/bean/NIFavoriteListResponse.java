/*
 * Typed favorite-list response: getData casts the stored payload to NIFavoriteListResponseData,
 * and this setData accepts only that type.
 */
package com.qualatra.vw.business.poisharing.favoritelist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIFavoriteListResponse extends NIJsonBaseResponse {

	@Override
	public NIFavoriteListResponseData getData() {
		return (NIFavoriteListResponseData) super.getData();
	}

	public void setData(NIFavoriteListResponseData data) {
		super.setData(data);
	}
}
