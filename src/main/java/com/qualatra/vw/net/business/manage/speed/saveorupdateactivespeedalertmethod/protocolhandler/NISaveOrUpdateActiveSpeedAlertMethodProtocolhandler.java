/*
 * Builds the response object for a save-or-update active speed alert SOAP reply. parse creates an
 * empty response, lets the inherited parseHeader and then parseResponse fill it from the same
 * body, and returns it. Any NIBusinessException they raise reaches the caller.
 */
package com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NISaveOrUpdateActiveSpeedAlertMethodResponse;

import org.ksoap2clone.serialization.SoapObject;

public class NISaveOrUpdateActiveSpeedAlertMethodProtocolhandler extends
		NIFalBaseProtocolHandler {
	@Override
	public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException {
		NISaveOrUpdateActiveSpeedAlertMethodResponse response = new NISaveOrUpdateActiveSpeedAlertMethodResponse();
		
		parseHeader(bodyIn,response);
		
		parseResponse(bodyIn,response);
		
		return response;
	}
}
