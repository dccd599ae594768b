/*
 * Typed response for vehicle settings. getData never returns null: when no data is set it returns
 * a new empty object that is not stored.
 */
package com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIGetVehicleSettingsResponse extends NIFalBaseResponse {
	@Override
	public NIGetVehicleSettingsResponseData getData() {
		NIGetVehicleSettingsResponseData getObj = (NIGetVehicleSettingsResponseData) super.getData();
		if(getObj==null){
			getObj = new NIGetVehicleSettingsResponseData();
		}
		return getObj;
	}

	public void setData(NIGetVehicleSettingsResponseData data) {
		this.data = data;
	}
}
