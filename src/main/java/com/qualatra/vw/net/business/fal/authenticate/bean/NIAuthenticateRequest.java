/*
 * Describes an authenticate SOAP call: the constructor fixes the endpoint path, namespace, method
 * name and property type name, and names the header element.
 */
package com.qualatra.vw.net.business.fal.authenticate.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIAuthenticateRequest extends NIFalBaseRequest {

	public NIAuthenticateRequest() {
		setRequestURL("HTIWebGateway/EnterpriseGatewayServices/SecurityServiceV2_2");
		setSoapNameSpace("http://ns.hughestelematics.com/v2.0/service/securityServiceMethodV2_2");
		setSoapName("AuthenticateV2");
		setPropertyInfoName("AuthenticateRequestTypeV2");
		this.getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/Security/V1");
		this.getHeader().setSoapName("Header");
	}

	@Override
	public NIAuthenticateRequestData getData() {
		return (NIAuthenticateRequestData) super.getData();
	}

	/**
	 * The payload gets its namespace and "DataArea" element name only through this setter, so
	 * assigning data by another route leaves them unset.
	 */
	public void setData(NIAuthenticateRequestData data) {
		this.data = data;
		data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/Security/V1");
		data.setSoapName("DataArea");
	}

}
