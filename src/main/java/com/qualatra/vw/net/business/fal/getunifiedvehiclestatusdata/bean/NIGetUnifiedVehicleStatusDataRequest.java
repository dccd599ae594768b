/*
 * Describes the SOAP call that fetches unified vehicle status. The constructor fixes the endpoint
 * path, the operation name and the namespaces for the body and the header. setData stores the
 * payload and also names it Data in the header's namespace. getData casts whatever the base class
 * holds back to the request payload type, so it throws ClassCastException if a different payload
 * type was stored.
 */
package com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIGetUnifiedVehicleStatusDataRequest extends NIFalBaseRequest {
	public NIGetUnifiedVehicleStatusDataRequest() {
		setRequestURL("HTIWebGateway/GateWay/VehicleStatusServiceV3_0");
		setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/vehicleStatusServiceV3_0");
		setSoapName("GetUnifiedVehicleStatusData");

		setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/UnifiedVehicleStatus/V1");
		setPropertyInfoName("GetUnifiedVehicleStatusDetails");

		getHeader()
				.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/UnifiedVehicleStatus/V1");
		getHeader().setSoapName("Header");
	}

	public NIGetUnifiedVehicleStatusDataRequestData getData() {
        return ((NIGetUnifiedVehicleStatusDataRequestData) super.getData());
    }

	public void setData(NIGetUnifiedVehicleStatusDataRequestData data) {
		this.data = data;
		data
				.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/UnifiedVehicleStatus/V1");
		data.setSoapName("Data");
	}
}
