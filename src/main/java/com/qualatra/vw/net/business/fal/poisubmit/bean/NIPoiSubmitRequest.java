/*
 * Configures a POI submit call. The constructor sets the gateway path, the SOAP operation and its
 * namespace, and the header element and application name. setData also stamps the "Data" element
 * name and namespace onto the payload.
 */
package com.qualatra.vw.net.business.fal.poisubmit.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIPoiSubmitRequest extends NIFalBaseRequest {

	@Override
	public NIPoiSubmitRequestData getData() {
		return (NIPoiSubmitRequestData) super.getData();
	}

	/**
	 * Use this rather than assigning the field, because it also sets the payload's SOAP name and
	 * namespace.
	 */
	public void setData(NIPoiSubmitRequestData data) {
		this.data = data;
		data.setSoapNamespace("http://xmlns.vendor.example/Gateway/Core/Route/V1");
		data.setSoapName("Data");
	}

	public NIPoiSubmitRequest() {

		setRequestURL("HTIWebGateway/GateWay/PoiService");
		setSoapNameSpace("http://ns.vendor.example/Gateway/service/PoiService");
		setSoapName("PoiSubmit");
		setPropertyInfoNameSpace("http://xmlns.vendor.example/Gateway/poi/V1");
		setPropertyInfoName("PoiSubmitRequest");

		// 设置头的soap信息 start
		getHeader().setSoapNamespace("http://xmlns.vendor.example/Gateway/Core/Route/V1");
		getHeader().setSoapName("Header");
		getHeader().setApplicationName("ANDROID");
		// 设置头的soap信息 end
	}

}
