/*
 * Configures the SOAP request that asks for honk-and-flash status. The constructor fixes the
 * service path, the operation name, and the names and namespaces of the wrapping element and
 * header. setData attaches the payload and stamps it with the element name Data and the gateway
 * namespace.
 */
package com.qualatra.vw.net.business.fal.gethonkandflashstatus.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIGetHonkAndFlashStatusRequest extends NIFalBaseRequest {


	public NIGetHonkAndFlashStatusRequest()
	{
		
		super();
		

		setRequestURL("HTIWebGateway/EnterpriseGatewayServices/HonkAndFlashService");
		setSoapNameSpace("http://ns.hughestelematics.com/v1.0/service/honkAndFlashService");
		setSoapName("GetHonkFlashStatus");
		

		setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/EnterpriseObjects/Core/FlashLights/V1");
		setPropertyInfoName("HonkFlashStatusReq");

		getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/FlashLights/V1");
		getHeader().setSoapName("Header");
	}

	@Override
	public NIGetHonkAndFlashStatusRequestData getData()
	{
		return (NIGetHonkAndFlashStatusRequestData) super.getData();
	}

	/**
	 * The field is assigned before the payload is stamped, so a null argument stores null and then
	 * throws NullPointerException.
	 */
	public void setData(NIGetHonkAndFlashStatusRequestData data) {
		this.data = data;
		data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/FlashLights/V1");
		data.setSoapName("Data");
	}
}
