/*
 * Data type for the vehicle status report reply, adding nothing to its base.
 */
package com.qualatra.vw.net.business.fal.getvehiclestatusreport.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

public class NIGetVehicleStatusReportResponseData extends NIFalBaseResponseData {

	public NIGetVehicleStatusReportResponseData() {
		super();
	}

}
