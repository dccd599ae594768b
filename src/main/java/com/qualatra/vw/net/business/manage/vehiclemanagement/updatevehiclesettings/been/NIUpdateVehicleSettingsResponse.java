/*
 * Typed response for the settings update; getData casts the inherited data, so it must hold update
 * response data.
 */
package com.qualatra.vw.net.business.manage.vehiclemanagement.updatevehiclesettings.been;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIUpdateVehicleSettingsResponse extends NIFalBaseResponse {

	@Override
	public NIUpdateVehicleSettingsResponseData getData() {
		return (NIUpdateVehicleSettingsResponseData) super.getData();
	}
	public void setData(NIUpdateVehicleSettingsResponseData data) {
		this.data = data;
	}

}
