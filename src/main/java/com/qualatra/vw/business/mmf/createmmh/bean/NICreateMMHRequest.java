/*
 * Typed wrapper around the base request that stores and returns its data as
 * NICreateMMHRequestData, casting on read.
 */
package com.qualatra.vw.business.mmf.createmmh.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NICreateMMHRequest extends NIJsonBaseRequest
{
	@Override
	public NICreateMMHRequestData getData()
	{
		return (NICreateMMHRequestData)super.getData();
	}

	public void setData(NICreateMMHRequestData data)
	{
		super.setData(data);
	}
}
