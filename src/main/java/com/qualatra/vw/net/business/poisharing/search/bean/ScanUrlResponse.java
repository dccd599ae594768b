/*
 * Narrows the inherited response data to ScanUrlResponseData: reads cast to that type, and the
 * setter accepts only that type.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class ScanUrlResponse extends NIJsonBaseResponse
{
	@Override
	public ScanUrlResponseData getData()
	{
		return (ScanUrlResponseData) super.getData();
	}

	public void setData(ScanUrlResponseData data)
	{
		this.data = data;
	}
}
