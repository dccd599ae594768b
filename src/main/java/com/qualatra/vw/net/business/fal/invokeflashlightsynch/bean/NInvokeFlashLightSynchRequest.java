/*
 * Request bean for the synchronous flash-lights call. The constructor fixes the endpoint path,
 * SOAP operation, request element and namespaces, and names the header element. setData binds the
 * payload as Data in the flash-lights gateway namespace.
 */
package com.qualatra.vw.net.business.fal.invokeflashlightsynch.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NInvokeFlashLightSynchRequest extends NIFalBaseRequest {
	public NInvokeFlashLightSynchRequest() {
		super();
		setRequestURL("HTIWebGateway/EnterpriseGatewayServices/HonkAndFlashService");
		setSoapNameSpace("http://ns.hughestelematics.com/v1.0/service/honkAndFlashService");
		setSoapName("InvokeFlashLightsSync");
		setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/EnterpriseObjects/Core/FlashLights/V1");
		setPropertyInfoName("InvokeFlashLights");
		
		// The header takes the gateway namespace, not the one given to setPropertyInfoNameSpace
		// above.
		this.getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/FlashLights/V1");
		this.getHeader().setSoapName("Header");
		
	}

	@Override
	public NInvokeFlashLightSynchRequestData getData() {
		
		// The cast holds when the data was stored through the typed setData below.
		return (NInvokeFlashLightSynchRequestData)super.getData();
	}


	public void setData(NInvokeFlashLightSynchRequestData data) {
		this.data = data;
		data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/FlashLights/V1");
		data.setSoapName("Data");
	}

	
}
