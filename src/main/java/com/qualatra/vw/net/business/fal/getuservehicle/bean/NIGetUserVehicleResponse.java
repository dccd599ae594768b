/*
 * Response wrapper for the user vehicles call. getData casts the base payload to the user vehicle
 * data type, so it throws ClassCastException if another payload type was stored.
 */
package com.qualatra.vw.net.business.fal.getuservehicle.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIGetUserVehicleResponse extends NIFalBaseResponse {
	public NIGetUserVehicleResponse() {
	}
	
	@Override
	public NIGetUserVehicleResponseData getData(){
		return ((NIGetUserVehicleResponseData)super.getData());
	}
	
	public void setData(NIGetUserVehicleResponseData data){
		this.data = data;
	}
}
