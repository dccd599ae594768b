/*
 * Configures the SOAP request for the open-connection variant of the honk-and-flash status
 * operation. It uses the same service path, wrapper element name and namespaces as the plain
 * status request and differs only in the operation name. setData stamps the payload as the Data
 * element in the gateway namespace.
 */
package com.qualatra.vw.net.business.fal.gethonkflashstatuswithopenconnection.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIGetHonkFlashStatusWithOpenConnectionRequest extends NIFalBaseRequest {

	public NIGetHonkFlashStatusWithOpenConnectionRequest() {

		super();
		
		setRequestURL("HTIWebGateway/EnterpriseGatewayServices/HonkAndFlashService");
		setSoapNameSpace("http://ns.hughestelematics.com/v1.0/service/honkAndFlashService");
		setSoapName("GetHonkFlashStatusWithOpenConnection");
		
		setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/EnterpriseObjects/Core/FlashLights/V1");
		setPropertyInfoName("HonkFlashStatusReq");

		getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/FlashLights/V1");
		getHeader().setSoapName("Header");

	}

	@Override
	public NIGetHonkFlashStatusWithOpenConnectionRequestData getData() {
		return (NIGetHonkFlashStatusWithOpenConnectionRequestData) super.getData();
	}

	/**
	 * The field is assigned before the payload is stamped, so a null argument stores null and then
	 * throws NullPointerException.
	 */
	public void setData(NIGetHonkFlashStatusWithOpenConnectionRequestData data) {
		this.data = data;
		data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/FlashLights/V1");
		data.setSoapName("Data");
	}

}
