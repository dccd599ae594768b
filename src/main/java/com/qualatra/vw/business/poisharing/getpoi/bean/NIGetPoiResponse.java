/*
 * Typed response for a single-POI lookup; getData casts the stored data to NIGetPoiResponseData.
 */
package com.qualatra.vw.business.poisharing.getpoi.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIGetPoiResponse extends NIJsonBaseResponse
{
	@Override
	public NIGetPoiResponseData getData()
	{
		return (NIGetPoiResponseData)super.getData();
	}
	
	public void setData( NIGetPoiResponseData data )
	{
		super.setData( data );
	}
}
