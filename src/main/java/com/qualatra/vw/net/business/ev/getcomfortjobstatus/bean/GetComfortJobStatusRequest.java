/*
 * Builds the request for the pre-trip climatisation GetJobStatus SOAP call. The constructor sets
 * the endpoint path, the operation name, the wrapper element and the header element, and setData
 * names the payload element.
 */
package com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

/**
 * GetComfortJobStatus Request
 * 
 */
public class GetComfortJobStatusRequest extends NIFalBaseRequest {
	public GetComfortJobStatusRequest() {
		setRequestURL("HTIWebGateway/GateWay/PreTripClimatisationService");
		setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/PreTripClimatisationService");
		setSoapName("GetJobStatus");
		setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1");
		setPropertyInfoName("GetJobStatusRequest");
		
		getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1");
		getHeader().setSoapName("Header");
	}
	
	

	@Override
	public GetComfortJobStatusRequestData getData() {
		return (GetComfortJobStatusRequestData) super.getData();
	}
	/**
	 * Stamps the payload with the shared namespace and the element name Data, so data must be set
	 * through this setter to serialize under that name. A null argument throws
	 * NullPointerException.
	 */
	public void setData(GetComfortJobStatusRequestData data) {
		this.data = data;
		data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/PreTripClimatisation/V1");
		data.setSoapName("Data");
	}

}
