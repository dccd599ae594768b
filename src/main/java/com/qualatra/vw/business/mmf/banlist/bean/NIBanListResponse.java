/*
 * Typed wrapper around the base response that stores and returns its data as
 * NIBanListResponseData, casting on read.
 */
package com.qualatra.vw.business.mmf.banlist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIBanListResponse extends NIJsonBaseResponse
{
	@Override
	public NIBanListResponseData getData()
	{
		return (NIBanListResponseData)super.getData();
	}

	public void setData(NIBanListResponseData data)
	{
		super.setData(data);
	}
}
