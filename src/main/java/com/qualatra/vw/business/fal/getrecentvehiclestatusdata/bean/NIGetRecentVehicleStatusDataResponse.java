/*
 * Narrows the base response's data to NIGetRecentVehicleStatusDataResponseData; the typed setter
 * stores it through the base, and getData casts it back, throwing ClassCastException if another
 * type was stored.
 */
package com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;

public class NIGetRecentVehicleStatusDataResponse extends NIFalBaseResponse {
	@Override
	public NIGetRecentVehicleStatusDataResponseData getData() {
		return (NIGetRecentVehicleStatusDataResponseData) super.getData();
	}

	public void setData(NIGetRecentVehicleStatusDataResponseData data)
	{
		super.setData(data);
	}
}
