/*
 * Configures an invoke-flash-light-synch request at construction by setting, from shared
 * constants, the endpoint URL, the SOAP body name and namespace, the property-info name and
 * namespace, and the header name and namespace.
 */
package com.qualatra.vw.business.fal.invokeflashlightsynch.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequest;

public class NInvokeFlashLightSynchRequest extends NIFalBaseRequest{

	public NInvokeFlashLightSynchRequest(){
		setRequestURL(NIFALCommonInfo.INVOKE_FLASH_LIGHT_SYNCH_URL);
		
		setSoapNameSpace(NIFALCommonInfo.INVOKE_FLASH_LIGHT_SYNCH_SOAP_NAMESPACE);
		setSoapName(NIFALCommonInfo.INVOKE_FLASH_LIGHT_SYNCH_SOAP_PNAME);
		
		setPropertyInfoNameSpace(NIFALCommonInfo.INVOKE_FLASH_LIGHT_SYNCH_PROPERTYINFO_NAMESPACE);
		setPropertyInfoName(NIFALCommonInfo.INVOKE_FLASH_LIGHT_SYNCH_PROPERTYINFO_PNAME);
		
		getHeader().setSoapNamespace(NIFALCommonInfo.INVOKE_FLASH_LIGHT_SYNCH_HEADER_SOAP_NAMESPACE);
		getHeader().setSoapName(NIFALCommonInfo.INVOKE_FLASH_LIGHT_SYNCH_HEADER_SOAP_NAME);
	}
	
	/**
	 * The payload is stored first and then given its own SOAP name and namespace, so callers need
	 * not set them on the data object.
	 */
	public void setData(NInvokeFlashLightSynchRequestData data) {
		super.setData(data);
		data.setSoapNamespace(NIFALCommonInfo.INVOKE_FLASH_LIGHT_SYNCH_DATA_SOAP_NAMESPACE);
		data.setSoapName(NIFALCommonInfo.INVOKE_FLASH_LIGHT_SYNCH_DATA_SOAP_NAME);
	}

	@Override
	public NInvokeFlashLightSynchRequestData getData() {
		return (NInvokeFlashLightSynchRequestData) super.getData();
	}

}
