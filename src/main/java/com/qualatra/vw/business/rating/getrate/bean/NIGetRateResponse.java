/*
 * Typed rate-query response: getData casts the stored data to NIGetRateResponseData, which
 * NIGetRateProtocolHandler.parseBody sets.
 */
package com.qualatra.vw.business.rating.getrate.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIGetRateResponse extends NIJsonBaseResponse
{
	public NIGetRateResponse(){}
	
	@Override
	public NIGetRateResponseData getData() {
		return (NIGetRateResponseData) super.getData();
	}

	public void setData(NIGetRateResponseData data)
	{
		super.setData(data);
	}
   
}
