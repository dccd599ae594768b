/*
 * Typed wrapper around the base response that stores and returns its data as
 * NICreateMMFResponseData, casting on read.
 */
package com.qualatra.vw.business.mmf.createmmf.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NICreateMMFResponse extends NIJsonBaseResponse
{
	@Override
	public NICreateMMFResponseData getData()
	{
		return (NICreateMMFResponseData)super.getData();
	}

	public void setData(NICreateMMFResponseData data)
	{
		super.setData(data);
	}
}
