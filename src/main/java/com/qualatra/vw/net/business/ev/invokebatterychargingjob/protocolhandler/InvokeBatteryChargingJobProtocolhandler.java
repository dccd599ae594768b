/*
 * Turns the SOAP body of the battery-charging-job reply into an InvokeBatteryChargingJobResponse.
 * The base class helpers fill the header and result fields first. If a "Data" property is present,
 * a new, empty data bean is attached to the response; none of its fields are read from the body.
 */
package com.qualatra.vw.net.business.ev.invokebatterychargingjob.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobResponse;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobResponseData;

import org.ksoap2clone.serialization.SoapObject;

public class InvokeBatteryChargingJobProtocolhandler extends
		NIFalBaseProtocolHandler {

	@Override
	public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException {

		InvokeBatteryChargingJobResponse falResponse = new InvokeBatteryChargingJobResponse();
		parseHeader(bodyIn, falResponse);
		parseResponse(bodyIn, falResponse);

		// Without a "Data" property, setData is never called here, so the response keeps whatever
		// data its base class starts with.
		if (bodyIn.hasProperty("Data"))
		{
			InvokeBatteryChargingJobResponseData getData = new InvokeBatteryChargingJobResponseData();
			falResponse.setData(getData);
		}

		return falResponse;
	}


}
