/*
 * Typed wrapper over the base response; getData casts whatever data is stored to
 * NIInboxListResponseData.
 */
package com.qualatra.vw.business.poisharing.getinboxlist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIInboxListResponse extends NIJsonBaseResponse
{
	@Override
	public NIInboxListResponseData getData()
	{
		return (NIInboxListResponseData)super.getData();
	}
	
	public void setData( NIInboxListResponseData data )
	{
		super.setData( data );
	}
}
