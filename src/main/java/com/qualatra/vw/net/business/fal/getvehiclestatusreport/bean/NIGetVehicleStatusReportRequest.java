/*
 * Request bean for the vehicle status report call. The constructor fixes the endpoint path, SOAP
 * operation, request element and namespaces, and names the header element. setData binds the
 * payload so it serializes as a Data element.
 */
package com.qualatra.vw.net.business.fal.getvehiclestatusreport.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIGetVehicleStatusReportRequest extends NIFalBaseRequest {

	public NIGetVehicleStatusReportRequest() {
		super();
		setRequestURL("HTIWebGateway/GateWay/VehicleStatusServiceV3_0");
		setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/vehicleStatusServiceV3_0");
		setSoapName("GetVehicleStatusReport");
		setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/VehicleStatus/V1");
		setPropertyInfoName("GetVehicleStatus");

		this.getHeader().setSoapNamespace(
				"http://xmlns.hughestelematics.com/Gateway/VehicleStatus/V1");
		this.getHeader().setSoapName("Header");

	}

	@Override
	public NIGetVehicleStatusReportRequestData getData() {

		// The cast holds when the data was stored through the typed setData below.
		return (NIGetVehicleStatusReportRequestData) super.getData();
	}

	public void setData(NIGetVehicleStatusReportRequestData data) {
		this.data = data;
		// Stamping the namespace and name here means any data assigned through this setter is sent
		// as Data in this call's namespace.
		data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/VehicleStatus/V1");
		data.setSoapName("Data");

	}

}
