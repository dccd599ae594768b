/*
 * Turns the SOAP body of a POI submit reply into an NIPoiSubmitResponse: parse creates the empty
 * response, lets the inherited parseHeader fill it first and then parseResponse, and returns that
 * same object.
 */
package com.qualatra.vw.business.fal.poisubmit.protocolhandler;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPoiSubmitResponse;

import org.ksoap2.serialization.SoapObject;

public class NIPoiSubmitProtocolHandler extends NIFalBaseProtocolHandler {

	@Override
	public NIFalBaseResponse parse(SoapObject bodyIn)
			throws NIBusinessException {
		NIPoiSubmitResponse falResponse = new NIPoiSubmitResponse();
		parseHeader(bodyIn, falResponse);
		parseResponse(bodyIn, falResponse);
		return falResponse;
	}
	
}
