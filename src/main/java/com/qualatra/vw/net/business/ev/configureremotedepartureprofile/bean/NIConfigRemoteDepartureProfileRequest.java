/*
 * Describes the ConfigureRemoteDepartureProfile SOAP call. The constructor fixes the endpoint
 * path, operation name, namespaces and header element. The typed data setter stamps the payload's
 * element name and namespace, so the serializer finds every name it needs on this object.
 */
package com.qualatra.vw.net.business.ev.configureremotedepartureprofile.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIConfigRemoteDepartureProfileRequest extends NIFalBaseRequest {
	public NIConfigRemoteDepartureProfileRequest(){
		super();
		// This path is relative, so the base request must join it to a host; the departure-timer
		// request uses the same path.
		setRequestURL("HTIWebGateway/GateWay/RemoteDepartureTimeServiceV2_0");
		setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/RemoteDepartureTimeServiceV2_0");
		setSoapName("ConfigureRemoteDepartureProfile");
		setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/RemoteDepartureTimeService/V1");
		setPropertyInfoName("ConfigureRemoteDepartureProfileRequest");
		
		// The header and the data payload share the DepartureTime namespace, while the operation
		// itself uses the service namespace.
		getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
		getHeader().setSoapName("Header");
		
	}
	
	@Override
	protected NIConfigRemoteDepartureProfileRequestData getData() {
		return (NIConfigRemoteDepartureProfileRequestData)super.getData();
	}

	/**
	 * The element name and namespace are applied only here. Data that bypasses this setter has no
	 * "Data" name, and a null argument throws after the field is already assigned.
	 */
	public void setData(NIConfigRemoteDepartureProfileRequestData data) {
		this.data = data;
		data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
		data.setSoapName("Data");
	}
}
