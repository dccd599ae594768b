/*
 * Turns a SOAP reply body into a honk-and-flash status response. The inherited helpers parse the
 * common header and response fields before the optional Data element is read. A status string is
 * the only value taken from that element.
 */
package com.qualatra.vw.net.business.fal.gethonkandflashstatus.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.fal.gethonkandflashstatus.bean.NIGetHonkAndFlashStatusResponse;
import com.qualatra.vw.net.business.fal.gethonkandflashstatus.bean.NIGetHonkAndFlashStatusResponseData;

import org.ksoap2clone.serialization.SoapObject;

public class NIGetHonkAndFlashStatusProtocolHandler extends
		NIFalBaseProtocolHandler {

	@Override
	public NIFalBaseResponse parse(SoapObject bodyIn)
			throws NIBusinessException {

		NIGetHonkAndFlashStatusResponse falResponse = new NIGetHonkAndFlashStatusResponse();

		parseHeader(bodyIn, falResponse);

		parseResponse(bodyIn, falResponse);

		if (bodyIn.hasProperty("Data")) {

			NIGetHonkAndFlashStatusResponseData honkData = new NIGetHonkAndFlashStatusResponseData();

			// The Data property is cast to SoapObject, so the reply must carry it as a nested
			// element rather than as a plain value.
			SoapObject responsedata = (SoapObject) bodyIn
					.getProperty("Data");

			if (responsedata.hasProperty("status")) {
				String status = getProperty(responsedata, "status")
						.toString();
				honkData.setStatus(status);
			}

			// The data object is attached even when status was absent, in which case its status
			// stays unset.
			falResponse.setData(honkData);

		}

		return falResponse;

	}

}
