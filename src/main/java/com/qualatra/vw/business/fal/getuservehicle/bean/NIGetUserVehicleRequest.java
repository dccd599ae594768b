/*
 * Sets up a user-vehicle SOAP request. The constructor fixes the endpoint, operation name,
 * property name and header names from NIFALCommonInfo. setData stamps the data element's namespace
 * and name onto whatever data is passed in.
 */
package com.qualatra.vw.business.fal.getuservehicle.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequest;

public class NIGetUserVehicleRequest extends NIFalBaseRequest {

	public NIGetUserVehicleRequest(){
		setRequestURL(NIFALCommonInfo.GET_USER_VEHICLE_URL);
		setSoapNameSpace(NIFALCommonInfo.GET_USER_VEHICLE_SOAP_NAMESPACE);
		setSoapName(NIFALCommonInfo.GET_USER_VEHICLE_SOAP_PNAME);
		setPropertyInfoName(NIFALCommonInfo.GET_USER_VEHICLE_PROPERTYINFO_PNAME);
		getHeader().setSoapNamespace(NIFALCommonInfo.GET_USER_VEHICLE_HEADER_SOAP_NAMESPACE);
		getHeader().setSoapName(NIFALCommonInfo.GET_USER_VEHICLE_HEADER_SOAP_NAME);
	}

	@Override
	public NIGetUserVehicleRequestData getData() {
		// The cast holds only for data stored through this class's setData or otherwise of this
		// type.
		return (NIGetUserVehicleRequestData)super.getData();
	}

	public void setData(NIGetUserVehicleRequestData data){
		// The data is stored first and then its names are set on it, so a null argument fails on
		// the next line.
		super.setData(data);
		data.setSoapNamespace(NIFALCommonInfo.GET_USER_VEHICLE_DATA_SOAP_NAMESPACE);
		data.setSoapName(NIFALCommonInfo.GET_USER_VEHICLE_DATA_SOAP_NAME);
	}

}
