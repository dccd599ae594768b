/*
 * Typed wrapper around the base request that stores and returns its data as NIBanListRequestData,
 * casting on read.
 */
package com.qualatra.vw.business.mmf.banlist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIBanListRequest extends NIJsonBaseRequest
{
	@Override
	public NIBanListRequestData getData()
	{
		return (NIBanListRequestData)super.getData();
	}

	public void setData(NIBanListRequestData data)
	{
		super.setData(data);
	}

	
}
