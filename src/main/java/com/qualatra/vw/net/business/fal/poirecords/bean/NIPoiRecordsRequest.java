/*
 * Describes the POI record query for the SOAP layer. The constructor sets the gateway path,
 * operation, body element and namespaces, and marks the header with the application name ANDROID.
 */
package com.qualatra.vw.net.business.fal.poirecords.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

/**
 * 功能描述 | POI 记录查询
 */
public class NIPoiRecordsRequest extends NIFalBaseRequest {

	public NIPoiRecordsRequest() {
		this.setRequestURL("HTIWebGateway/GateWay/PoiService");
		this.setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/PoiService");
		this.setSoapName("GetPoiRecords");
		this.setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/poi/V1");
		this.setPropertyInfoName("GetPoiRecordsRequest");

		// The header uses the route namespace rather than the operation's own namespace, which
		// matches the namespace given to the payload elements.
		this.getHeader().setSoapNamespace(
				"http://xmlns.hughestelematics.com/Gateway/Core/Route/V1");
		this.getHeader().setSoapName("Header");
		this.getHeader().setApplicationName("ANDROID");
		
	}

	@Override
	public NIPoiRecordsRequestData getData() {

		return (NIPoiRecordsRequestData) super.getData();
	}

	/**
	 * The data argument must be non-null, because its element name is then forced to Data in the
	 * route namespace.
	 */
	public void setData(NIPoiRecordsRequestData data) {
		this.data = data;

		this.data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/Core/Route/V1");
		this.data.setSoapName("Data");
	}
}
