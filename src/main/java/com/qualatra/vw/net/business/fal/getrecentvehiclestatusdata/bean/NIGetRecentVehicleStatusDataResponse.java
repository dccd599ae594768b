package com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

/**
 * Class to represent the response of NIGetRecentVehicleStatusData request
 */

public class NIGetRecentVehicleStatusDataResponse extends NIFalBaseResponse
{

	/**
	 * Get data
	 * 
	 * @return data
    */
	@Override
	public NIGetRecentVehicleStatusDataResponseData getData()
	{
		// Narrowing cast of the base data. It throws ClassCastException if data holds another
		// response data type.
		return (NIGetRecentVehicleStatusDataResponseData)super.getData();
	}
	
	
	 /**
	 * Set data
	 * 
	 * @param data GetRecentVehicleStatusDataResponseData
     */
	public void	setData(NIGetRecentVehicleStatusDataResponseData data)
	{
		this.data = data;
	}

}
