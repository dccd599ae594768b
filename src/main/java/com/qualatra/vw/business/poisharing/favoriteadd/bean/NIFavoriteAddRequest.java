/*
 * Typed favorite-add request: getData casts the base payload to NIFavoriteAddRequestData, and
 * setData accepts only that type.
 */
package com.qualatra.vw.business.poisharing.favoriteadd.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIFavoriteAddRequest extends NIJsonBaseRequest {

	@Override
	public NIFavoriteAddRequestData getData() {
		return (NIFavoriteAddRequestData) super.getData();
	}

	public void setData(NIFavoriteAddRequestData data) {
		super.setData(data);
	}

}
