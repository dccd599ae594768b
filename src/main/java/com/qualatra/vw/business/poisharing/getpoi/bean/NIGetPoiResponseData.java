/*
 * Carries at most one POI from a get-POI reply; poi stays null when the reply has no poi key.
 */
package com.qualatra.vw.business.poisharing.getpoi.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.business.base.vo.NINaviPoi;

public class NIGetPoiResponseData extends NIJsonBaseResponseData
{
	private NINaviPoi poi;
	
	public NIGetPoiResponseData()
	{
	}
	
	public NINaviPoi getPoi()
	{
		return poi;
	}
	
	public void setPoi( NINaviPoi poi )
	{
		this.poi = poi;
	}
	
}
