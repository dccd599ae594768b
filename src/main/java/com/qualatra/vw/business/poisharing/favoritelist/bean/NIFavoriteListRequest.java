/*
 * Typed favorite-list request: getData casts the base payload to NIFavoriteListRequestData, and
 * setData accepts only that type.
 */
package com.qualatra.vw.business.poisharing.favoritelist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIFavoriteListRequest extends NIJsonBaseRequest {
	
	@Override
	public NIFavoriteListRequestData getData() {
		return (NIFavoriteListRequestData) super.getData();
	}

	public void setData(NIFavoriteListRequestData data) {
		super.setData(data);
	}
}
