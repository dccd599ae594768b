/*
 * Typed view of the base request; getData casts the stored data to NIGetPoiRequestData.
 */
package com.qualatra.vw.business.poisharing.getpoi.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIGetPoiRequest extends NIJsonBaseRequest
{
	@Override
	public NIGetPoiRequestData getData()
	{
		return (NIGetPoiRequestData)super.getData();
	}
	
	public void setData( NIGetPoiRequestData data )
	{
		super.setData( data );
	}
}
