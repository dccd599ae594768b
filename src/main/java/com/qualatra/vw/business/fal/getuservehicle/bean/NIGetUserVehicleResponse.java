/*
 * Narrows the base response's data to the user-vehicle data type. The cast in getData fails if
 * other data was stored through the base setter.
 */
package com.qualatra.vw.business.fal.getuservehicle.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;

public class NIGetUserVehicleResponse extends NIFalBaseResponse{
	
	

	@Override
	public NIGetUserVehicleResponseData getData() {
		return (NIGetUserVehicleResponseData)super.getData();
	}

	public void setData(NIGetUserVehicleResponseData data) {
		super.setData(data);
	}

}
