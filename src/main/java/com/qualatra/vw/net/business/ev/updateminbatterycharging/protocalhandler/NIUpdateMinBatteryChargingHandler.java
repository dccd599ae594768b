/*
 * Parses the SOAP body of the minimum-battery-charging update into an
 * NIUpdateMinBatteryChargingResponse. It fills only the header and the result fields, through the
 * base class helpers. No data element is read, so this handler never sets the response's data.
 */
package com.qualatra.vw.net.business.ev.updateminbatterycharging.protocalhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.ev.updateminbatterycharging.bean.NIUpdateMinBatteryChargingResponse;

import org.ksoap2clone.serialization.SoapObject;

public class NIUpdateMinBatteryChargingHandler extends NIFalBaseProtocolHandler {

	@Override
	public NIFalBaseResponse parse(SoapObject bodyIn)
			throws NIBusinessException {
		NIUpdateMinBatteryChargingResponse falResponse = new NIUpdateMinBatteryChargingResponse();
		parseHeader(bodyIn, falResponse);
		parseResponse(bodyIn, falResponse);
		return falResponse;
	}

}
