/*
 * Request bean for the UpdateMinBatteryCharging SOAP call. The constructor fixes the gateway path,
 * the operation namespace and name, the body element name and the header namespace. setData stamps
 * the data bean with the namespace and element name it is serialized under.
 */
package com.qualatra.vw.net.business.ev.updateminbatterycharging.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIUpdateMinBatteryChargingRequest extends NIFalBaseRequest {



	public NIUpdateMinBatteryChargingRequest()
	{
		setRequestURL("HTIWebGateway/GateWay/RemoteDepartureTimeServiceV2_0");
		setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/RemoteDepartureTimeServiceV2_0");
		setSoapName("UpdateMinBatteryCharging");
		setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/RemoteDepartureTimeService/V1");
		setPropertyInfoName("UpdateMinBatteryChargingRequest");

		getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
		getHeader().setSoapName("Header");
	}

	@Override
	public NIUpdateMinBatteryChargingRequestData getData()
	{
		// Throws ClassCastException if the base class holds data of any other type.
		return (NIUpdateMinBatteryChargingRequestData)super.getData();
	}

	public void setData(NIUpdateMinBatteryChargingRequestData data)
	{
		// data must not be null, because its namespace and element name are set right here; a bean
		// therefore needs no setup before it is passed in.
		this.data = data;
		data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
		data.setSoapName("Data");
	}


}
