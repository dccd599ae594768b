/*
 * Turns the SOAP body of a pre-trip climatisation configuration reply into a typed response. It
 * creates an empty response object, lets the inherited base-handler helpers fill its header and
 * then its result, and hands it back to the caller.
 */
package com.qualatra.vw.net.business.ev.configurepretripclimatisation.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean.NIConfigurePreTripClimatisationResponse;

import org.ksoap2clone.serialization.SoapObject;

/**
 * 配置出发前空调接口协议处理器
 */
public class  ConfigurePreTripClimatisationProtocolhandler extends  NIFalBaseProtocolHandler{

	@Override
	public NIFalBaseResponse parse(SoapObject bodyIn)
			throws NIBusinessException {
		
		NIFalBaseResponse response = (NIFalBaseResponse)new NIConfigurePreTripClimatisationResponse();
		// The header is read before the result body. If either helper throws, the half-filled
		// response is dropped and the NIBusinessException reaches the caller.
		parseHeader(bodyIn, response);
		parseResponse(bodyIn, response);
		return response;
	}

}
