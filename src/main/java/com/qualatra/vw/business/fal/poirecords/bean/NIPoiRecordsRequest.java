/*
 * Builds a POI records SOAP request the same way as the pairing request: the constructor fills in
 * the endpoint and the body and header names and namespaces from the POI_RECORDS constants, and
 * setData names the payload element.
 */
package com.qualatra.vw.business.fal.poirecords.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequest;

public class NIPoiRecordsRequest extends NIFalBaseRequest {

	public NIPoiRecordsRequest() {
		this.setRequestURL(NIFALCommonInfo.POI_RECORDS_URL);
		this.setSoapNameSpace(NIFALCommonInfo.POI_RECORDS_SOAP_NAMESPACE);
		this.setSoapName(NIFALCommonInfo.POI_RECORDS_SOAP_PNAME);
		this.setPropertyInfoNameSpace(NIFALCommonInfo.POI_RECORDS_PROPERTYINFO_NAMESPACE);
		this.setPropertyInfoName(NIFALCommonInfo.POI_RECORDS_PROPERTYINFO_PNAME);
		this.getHeader().setSoapNamespace(NIFALCommonInfo.POI_RECORDS_HEADER_SOAP_NAMESPACE);
		this.getHeader().setSoapName(NIFALCommonInfo.POI_RECORDS_HEADER_SOAP_NAME);
		// Unlike the pairing request, this one also sets the header application name to the fixed
		// value ANDROID.
		this.getHeader().setApplicationName("ANDROID");
	}
	
	public NIPoiRecordsRequestData getData() {
		return (NIPoiRecordsRequestData)super.getData();
	}
	
	public void setData(NIPoiRecordsRequestData data) {
		super.setData(data);
		data.setSoapNamespace(NIFALCommonInfo.POI_RECORDS_DATA_SOAP_NAMESPACE);
		data.setSoapName(NIFALCommonInfo.POI_RECORDS_DATA_SOAP_NAME);
	}
}
