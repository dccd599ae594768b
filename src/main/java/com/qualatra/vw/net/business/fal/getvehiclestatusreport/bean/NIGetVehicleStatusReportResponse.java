/*
 * Response holder for the vehicle status report. getData narrows the inherited data to this call's
 * data type, which the typed setData stores.
 */
package com.qualatra.vw.net.business.fal.getvehiclestatusreport.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIGetVehicleStatusReportResponse extends NIFalBaseResponse {

	public NIGetVehicleStatusReportResponse() {
		super();
	}

	@Override
	public NIGetVehicleStatusReportResponseData getData() {

		return (NIGetVehicleStatusReportResponseData) super.getData();
	}

	public void setData(NIGetVehicleStatusReportResponseData data) {
		this.data = data;
	}

}
