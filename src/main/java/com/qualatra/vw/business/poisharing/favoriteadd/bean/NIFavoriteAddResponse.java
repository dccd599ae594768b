/*
 * Typed favorite-add response: getData casts the stored payload to NIFavoriteAddResponseData, and
 * this setData accepts only that type.
 */
package com.qualatra.vw.business.poisharing.favoriteadd.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIFavoriteAddResponse extends NIJsonBaseResponse{
	
	@Override
	public NIFavoriteAddResponseData getData() {
		return (NIFavoriteAddResponseData) super.getData();
	}

	public void setData(NIFavoriteAddResponseData data) {
		super.setData(data);
	}
}
