/*
 * Narrows the base request's data to NIGetRecentVehicleStatusDataRequestData: the typed setter
 * stores it through the base, and getData casts it back, throwing ClassCastException if another
 * data type was stored.
 */
package com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseRequest;

public class NIGetRecentVehicleStatusDataRequest extends NIFalBaseRequest {

	@Override
	public NIGetRecentVehicleStatusDataRequestData getData() {
		return (NIGetRecentVehicleStatusDataRequestData) super.getData();
	}
	public void setData(NIGetRecentVehicleStatusDataRequestData data)
	{
		super.setData(data);
	}
}
