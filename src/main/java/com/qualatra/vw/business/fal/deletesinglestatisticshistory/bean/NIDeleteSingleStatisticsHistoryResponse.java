/*
 * Response bean for the statistics history delete, narrowing its data to
 * NIDeleteSingleStatisticsHistoryResponseData.
 */
package com.qualatra.vw.business.fal.deletesinglestatisticshistory.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;

public class NIDeleteSingleStatisticsHistoryResponse extends NIFalBaseResponse
{

	public NIDeleteSingleStatisticsHistoryResponse()
	{
		super();
	}
	
	/**
	 * Throws ClassCastException if other data was stored through the base setter.
	 */
	@Override
	public NIDeleteSingleStatisticsHistoryResponseData getData() 
	{
		return (NIDeleteSingleStatisticsHistoryResponseData) super.getData();
	}
	
	public void setData(NIDeleteSingleStatisticsHistoryResponseData data)
	{
		super.setData(data);
	}

}
