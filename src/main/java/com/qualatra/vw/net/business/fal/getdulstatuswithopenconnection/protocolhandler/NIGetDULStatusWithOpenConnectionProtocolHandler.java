/*
 * Builds the typed response for the DUL status call with open connection from a SOAP reply body.
 * The inherited parseHeader and parseResponse helpers fill the common header and response fields
 * first. Only then is the optional Data element read, and its status string is the one value taken
 * from it.
 */
package com.qualatra.vw.net.business.fal.getdulstatuswithopenconnection.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.fal.getdulstatuswithopenconnection.bean.NIGetDULStatusWithOpenConnectionResponse;
import com.qualatra.vw.net.business.fal.getdulstatuswithopenconnection.bean.NIGetDULStatusWithOpenConnectionResponseData;

import org.ksoap2clone.serialization.SoapObject;

public class NIGetDULStatusWithOpenConnectionProtocolHandler extends
		NIFalBaseProtocolHandler {

	@Override
	public NIFalBaseResponse parse(SoapObject bodyIn)
			throws NIBusinessException {

		NIGetDULStatusWithOpenConnectionResponse falResponse = new NIGetDULStatusWithOpenConnectionResponse();

		parseHeader(bodyIn, falResponse);

		parseResponse(bodyIn, falResponse);

		// When the body has no Data element, setData is skipped and only the header and common
		// response fields are filled.
		if (bodyIn.hasProperty("Data")) {

			NIGetDULStatusWithOpenConnectionResponseData dulData = new NIGetDULStatusWithOpenConnectionResponseData();

			SoapObject responsedata = (SoapObject) bodyIn
					.getProperty("Data");

			// A Data element without status still yields a data object, but its status is left
			// unset.
			if (responsedata.hasProperty("status")) {
				String status = getProperty(responsedata, "status")
						.toString();
				dulData.setStatus(status);
			}

			falResponse.setData(dulData);
		}

		return falResponse;

	}

}
