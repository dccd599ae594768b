/*
 * Parses a vehicle status report reply using only the inherited header and status parsing. No Data
 * element is read, so the response's data is never set here.
 */
package com.qualatra.vw.net.business.fal.getvehiclestatusreport.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.fal.getvehiclestatusreport.bean.NIGetVehicleStatusReportResponse;

import org.ksoap2clone.serialization.SoapObject;

public class NIGetVehicleStatusReportProtocolHandler extends
		NIFalBaseProtocolHandler {

	@Override
	public NIFalBaseResponse parse(SoapObject bodyIn)
			throws NIBusinessException {
		NIGetVehicleStatusReportResponse falResponse = new NIGetVehicleStatusReportResponse();
		// The header is parsed before the status, the reverse of the user-vehicle handler. Each
		// call fills the same response object.
		parseHeader(bodyIn, falResponse);
		parseResponse(bodyIn, falResponse);
		return falResponse;
	}

}
