/*
 * Typed wrapper around the base request that stores and returns its data as
 * NICreateMMFRequestData, casting on read.
 */
package com.qualatra.vw.business.mmf.createmmf.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NICreateMMFRequest extends NIJsonBaseRequest
{
	@Override
	public NICreateMMFRequestData getData()
	{
		return (NICreateMMFRequestData)super.getData();
	}

	public void setData(NICreateMMFRequestData data)
	{
		super.setData(data);
	}
}
