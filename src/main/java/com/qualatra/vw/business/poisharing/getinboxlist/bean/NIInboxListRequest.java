/*
 * Narrows the base request's data to NIInboxListRequestData, so callers get the typed value
 * without casting.
 */
package com.qualatra.vw.business.poisharing.getinboxlist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIInboxListRequest extends NIJsonBaseRequest
{
	@Override
	public NIInboxListRequestData getData()
	{
		return (NIInboxListRequestData)super.getData();
	}
	
	public void setData( NIInboxListRequestData data )
	{
		super.setData( data );
	}
}
