/*
 * Builds a flash-light-synch response from a SOAP body: the base handler parses the header and
 * then the response section, and a data object is attached only when the body has the data
 * element.
 */
package com.qualatra.vw.business.fal.invokeflashlightsynch.protocolhandler;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.business.fal.invokeflashlightsynch.bean.NInvokeFlashLightSynchResponse;
import com.qualatra.vw.business.fal.invokeflashlightsynch.bean.NInvokeFlashLightSynchResponseData;

import org.ksoap2.serialization.SoapObject;

public class NInvokeFlashLightSynchProtocolHandler extends NIFalBaseProtocolHandler {

	@Override
	public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException  {
		NInvokeFlashLightSynchResponse falResponse= new NInvokeFlashLightSynchResponse();
		parseHeader(bodyIn, falResponse);
		parseResponse(bodyIn, falResponse);

		//Parse data
		if (bodyIn.hasProperty(NIFALCommonInfo.DATA_NAME_2))
		{
			// The data object is created empty, so only the element's presence is recorded;
			// without the element no data is set.
			NInvokeFlashLightSynchResponseData data = new NInvokeFlashLightSynchResponseData();
			falResponse.setData(data);
		}
		return falResponse;
	}

}
