/*
 * Configures an authentication request for the FAL SOAP service. The constructor fixes the request
 * URL, SOAP namespace and name, and property-info name, and sets the header's SOAP namespace and
 * name, all from NIFALCommonInfo constants.
 */
package com.qualatra.vw.business.fal.authenticate.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequest;

public class NIAuthenticateRequest extends NIFalBaseRequest{
	
	public NIAuthenticateRequest(){
		setRequestURL(NIFALCommonInfo.AUTHENTICATE_URL_V2_0);
		setSoapNameSpace(NIFALCommonInfo.AUTHENTICATE_SOAP_NAMESPACE_V2_0);
		setSoapName(NIFALCommonInfo.AUTHENTICATE_SOAP_NAME_V2_0);
		setPropertyInfoName(NIFALCommonInfo.AUTHENTICATE_PROPERTYINFO_NAME_V2_0);
		getHeader().setSoapNamespace(NIFALCommonInfo.AUTHENTICATE_HEADER_SOAP_NAMESPACE_V2_0);
		getHeader().setSoapName(NIFALCommonInfo.AUTHENTICATE_HEADER_SOAP_NAME_V2_0);
	}
	
	public NIAuthenticateRequestData getData(){
		return (NIAuthenticateRequestData)super.getData();
	}
	
	/**
	 * Besides storing the payload, stamps it with the data element's SOAP namespace and name. A
	 * null argument is still passed to the base setter first and then fails with
	 * NullPointerException.
	 */
	public void setData(NIAuthenticateRequestData data){
		super.setData(data);
		data.setSoapNamespace(NIFALCommonInfo.AUTHENTICATE_DATA_SOAP_NAMESPACE);
		data.setSoapName(NIFALCommonInfo.AUTHENTICATE_DATA_SOAP_NAME);

	}
}
