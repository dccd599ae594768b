/*
 * Parses the ConfigureRemoteDepartureProfile reply body. It builds an empty typed response, fills
 * its header and result through the base handler, and returns it.
 */
package com.qualatra.vw.net.business.ev.configureremotedepartureprofile.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.ev.configureremotedepartureprofile.bean.NIConfigRemoteDepartureProfileResponse;

import org.ksoap2clone.serialization.SoapObject;

public class NIConfigureRemoteDepartureProfileProtocolHandler extends NIFalBaseProtocolHandler {
	public NIConfigureRemoteDepartureProfileProtocolHandler(){
		super();
	}

	@Override
	public NIFalBaseResponse parse(SoapObject bodyIn)
			throws NIBusinessException {
		// The concrete type chosen here is what later lets
		// NIConfigRemoteDepartureProfileResponse.getData cast its data. Header parsing runs first,
		// and any NIBusinessException stops the method.
		NIFalBaseResponse response = (NIFalBaseResponse)new NIConfigRemoteDepartureProfileResponse();
		parseHeader(bodyIn, response);
		parseResponse(bodyIn, response);
		return response;
	}
	
}
