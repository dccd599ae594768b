/*
 * Empty data bean for the statistics history delete reply; all behaviour comes from its base
 * class.
 */
package com.qualatra.vw.business.fal.deletesinglestatisticshistory.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponseData;

public class NIDeleteSingleStatisticsHistoryResponseData  extends NIFalBaseResponseData
{

	public NIDeleteSingleStatisticsHistoryResponseData() 
	{
		super();
	}

}
