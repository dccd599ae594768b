/*
 * Request bean for the minimum battery charging call. The constructor sets the endpoint path, the
 * operation name and the namespaces, and setData attaches the payload with the element name and
 * namespace used for serialization.
 */
package com.qualatra.vw.net.business.ev.getminbatterycharging.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIGetMinBatteryChargingRequest extends NIFalBaseRequest {

	public NIGetMinBatteryChargingRequest() {
		this.setRequestURL("HTIWebGateway/GateWay/RemoteDepartureTimeServiceV2_0");
		this.setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/RemoteDepartureTimeServiceV2_0");
		this.setSoapName("GetMinBatteryCharging");
		this.setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/RemoteDepartureTimeService/V1");
		this.setPropertyInfoName("GetMinBatteryChargingRequest");

		// The header and the payload both use a namespace that differs from the one set for the
		// request wrapper just above.
		this.getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
		this.getHeader().setSoapName("Header");

	}

	@Override
	public NIGetMinBatteryChargingRequestData getData() {
		return (NIGetMinBatteryChargingRequestData) super.getData();
	}

	public void setData(NIGetMinBatteryChargingRequestData data) {
		this.data = data;

		data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
		data.setSoapName("Data");
	}
}
