/*
 * Typed request wrapper: getData narrows the inherited data field to the vehicle status request
 * data type, and setData accepts only that type.
 */
package com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIGetRecentVehicleStatusDataRequest extends NIFalBaseRequest
{

	/**
	 * Get data
	 * 
	 * @return data
     */
	@Override
	public NIGetRecentVehicleStatusDataRequestData	getData()
	{
		// The cast only works if the stored data is of this type or null. The setter below keeps
		// it so.
		return (NIGetRecentVehicleStatusDataRequestData)super.getData();
	}


	/**
	 * Set data
	 * 
	 * @param data GetRecentVehicleStatusDataData
    */
	public void	setData(NIGetRecentVehicleStatusDataRequestData data)
	{
		this.data = data;
	}

}
