/*
 * Typed response wrapper for a favorite update: getData casts the base data to
 * NIFavoriteUpdateResponseData, and setData takes that type.
 */
package com.qualatra.vw.business.poisharing.favoriteupdate.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIFavoriteUpdateResponse extends NIJsonBaseResponse
{

	@Override
	public NIFavoriteUpdateResponseData getData()
	{
		return (NIFavoriteUpdateResponseData) super.getData();
	}

	public void setData(NIFavoriteUpdateResponseData data)
	{
		super.setData(data);
	}

}
