/*
 * Response wrapper for the unified status call. getData casts the base payload to the unified data
 * type, and setData stores it without setting any SOAP names.
 */
package com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIGetUnifiedVehicleStatusDataResponse extends NIFalBaseResponse {
	public NIGetUnifiedVehicleStatusDataResponse() {
	}

	public NIGetUnifiedVehicleStatusDataResponseData getData() {
        return ((NIGetUnifiedVehicleStatusDataResponseData) super.getData());
    }

	public void setData(NIGetUnifiedVehicleStatusDataResponseData data) {
		this.data = data;
	}
}
