/*
 * Typed wrapper around the base response that stores and returns its data as
 * NICreateMMHResponseData, casting on read.
 */
package com.qualatra.vw.business.mmf.createmmh.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NICreateMMHResponse extends NIJsonBaseResponse
{
	@Override
	public NICreateMMHResponseData getData()
	{
		return (NICreateMMHResponseData)super.getData();
	}

	public void setData(NICreateMMHResponseData data)
	{
		super.setData(data);
	}
}
