/*
 * Describes the ConfigureRemoteDepartureTimer SOAP call. The constructor fixes the endpoint,
 * operation name, namespaces and header element. The typed data setter stamps the payload's
 * element name and namespace before the request is serialized.
 */
package com.qualatra.vw.net.business.ev.configureremotedeparturetimer.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIConfigureRemoteDepartureTimerRequest extends NIFalBaseRequest {
	public NIConfigureRemoteDepartureTimerRequest(){
		super();
		// This is the same service path as the departure profile request; only the SOAP operation
		// name and request element differ.
		setRequestURL("HTIWebGateway/GateWay/RemoteDepartureTimeServiceV2_0");
		setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/RemoteDepartureTimeServiceV2_0");
		setSoapName("ConfigureRemoteDepartureTimer");
		setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/RemoteDepartureTimeService/V1");
		setPropertyInfoName("ConfigureRemoteDepartureTimerRequest");
		
		getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
		getHeader().setSoapName("Header");
	}
	/**
	 * This override is public, unlike the protected one on the profile request, so callers can
	 * read back the typed payload.
	 */
	@Override
	public NIConfigureRemoteDepartureTimerRequestData getData() {
		return (NIConfigureRemoteDepartureTimerRequestData)super.getData();
	}
	/**
	 * The "Data" name and namespace are applied only through this setter, and a null argument
	 * throws after assignment.
	 */
	public void setData(NIConfigureRemoteDepartureTimerRequestData data) {
		this.data = data;
		data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
		data.setSoapName("Data");
	}
	
	
}
