/*
 * Turns a SOAP response body for the vehicle status report into a typed response object by running
 * the base handler's header parsing and then its response parsing. No report-specific data is read
 * from the body here.
 */
package com.qualatra.vw.business.fal.getvehiclestatusreport.protocolhandler;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.business.fal.getvehiclestatusreport.bean.NIGetVehicleStatusReportResponse;

import org.ksoap2.serialization.SoapObject;

public class NIGetVehicleStatusReportProtocolHandler extends
		NIFalBaseProtocolHandler {

	@Override
	public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException {
		NIGetVehicleStatusReportResponse falResponse = new NIGetVehicleStatusReportResponse();

		// Both parse steps fill the same falResponse instance, which is then returned.
		parseHeader(bodyIn, falResponse);
		parseResponse(bodyIn, falResponse);

		return falResponse;
		
	}
}
