/*
 * Sets up the SOAP call that fetches vehicle settings. The constructor sets the endpoint path,
 * service namespace and operation name, the body element's name and namespace, and the header
 * element's name and namespace. setData attaches the typed request data and names its element
 * Data.
 */
package com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIGetVehicleSettingsRequest extends NIFalBaseRequest {
	public NIGetVehicleSettingsRequest(){
		setRequestURL("HTIWebGateway/Gateway/VehicleManagementServiceV2_0");
		setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/VehicleManagementService/V2");
		setSoapName("GetVehicleSettingsV2");
		
		setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V2");
		setPropertyInfoName("GetVehicleSettingsRequestV2");
		
		getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V1");
		getHeader().setSoapName("Header");
	}
	
	@Override
	public NIGetVehicleSettingsRequestData getData(){
		// The cast throws ClassCastException if the inherited data field holds another type.
		return (NIGetVehicleSettingsRequestData)super.getData();
	}
	
	public void setData(NIGetVehicleSettingsRequestData data){
		this.data = data;
		// The field is assigned before the name and namespace are set, so null data is stored and
		// then throws NullPointerException here.
		data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V1");
		data.setSoapName("Data");
	}
	
}
