/*
 * Typed request wrapper for a favorite update: getData casts the base data to
 * NIFavoriteUpdateRequestData, and setData takes that type.
 */
package com.qualatra.vw.business.poisharing.favoriteupdate.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIFavoriteUpdateRequest extends NIJsonBaseRequest
{

	@Override
	public NIFavoriteUpdateRequestData getData()
	{
		return (NIFavoriteUpdateRequestData) super.getData();
	}

	public void setData(NIFavoriteUpdateRequestData data)
	{
		super.setData(data);
	}

}
