/*
 * Configures the SOAP call that updates vehicle settings: endpoint path, operation name,
 * namespaces, and the element names for the header and data.
 */
package com.qualatra.vw.net.business.manage.vehiclemanagement.updatevehiclesettings.been;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIUpdateVehicleSettingsRequest extends NIFalBaseRequest {

	public NIUpdateVehicleSettingsRequest() {
		setRequestURL("HTIWebGateway/Gateway/VehicleManagementServiceV2_0");
		setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/VehicleManagementService/V2");
		setSoapName("UpdateVehicleSettingsV2");
		setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V2");
		setPropertyInfoName("UpdateVehicleSettingsRequestV2");
		// The header element uses a different namespace from the request element.
		getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V1");
		getHeader().setSoapName("Header");
	}

	@Override
	public NIUpdateVehicleSettingsRequestData getData() {
		return (NIUpdateVehicleSettingsRequestData) super.getData();
	}
	
	public void setData(NIUpdateVehicleSettingsRequestData data) {
		// data must be non-null, since it is renamed to the Data element right after it is stored.
		this.data = data;
		data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V1");
		data.setSoapName("Data");
	}
}
