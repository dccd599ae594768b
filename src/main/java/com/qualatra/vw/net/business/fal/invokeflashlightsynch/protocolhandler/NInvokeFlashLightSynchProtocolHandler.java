/*
 * Turns the SOAP body of a flash-light reply into an NInvokeFlashLightSynchResponse. The inherited
 * header and response parsers fill the common fields first, and a data object is attached when a
 * Data element is present.
 */
package com.qualatra.vw.net.business.fal.invokeflashlightsynch.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.fal.invokeflashlightsynch.bean.NInvokeFlashLightSynchResponse;
import com.qualatra.vw.net.business.fal.invokeflashlightsynch.bean.NInvokeFlashLightSynchResponseData;

import org.ksoap2clone.serialization.SoapObject;

/**
 * 功能描述 |  车灯闪烁协议解析
 */
public class NInvokeFlashLightSynchProtocolHandler extends NIFalBaseProtocolHandler {

	@Override
	public NIFalBaseResponse parse(SoapObject msgBody)
			throws NIBusinessException {
		NInvokeFlashLightSynchResponse response = new NInvokeFlashLightSynchResponse();
		
		parseHeader(msgBody, response);
		parseResponse(msgBody, response);
		
		// When Data exists, an empty NInvokeFlashLightSynchResponseData is attached and none of
		// its children are read. When Data is absent, no data object is set here.
		if(msgBody.hasProperty("Data")){
			
			NInvokeFlashLightSynchResponseData data_object = new NInvokeFlashLightSynchResponseData();
			response.setData(data_object);
			
		}
		
	
		return response;
	}

}
