/*
 * Turns the SOAP body of a register code reply into an NIRegisterCodeResponse: parse creates the
 * response, fills it through the inherited parseHeader and then parseResponse in that order, and
 * returns it.
 */
package com.qualatra.vw.business.fal.registercode.protocolhandler;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.business.fal.registercode.bean.NIRegisterCodeResponse;

import org.ksoap2.serialization.SoapObject;

public class NIRegisterCodeProtocolHandler extends
		NIFalBaseProtocolHandler {

	@Override
	public NIFalBaseResponse parse(SoapObject bodyIn)
			throws NIBusinessException {
		NIRegisterCodeResponse falResponse = new NIRegisterCodeResponse();
		parseHeader(bodyIn, falResponse);
		parseResponse(bodyIn, falResponse);
		return falResponse;

	}
}
