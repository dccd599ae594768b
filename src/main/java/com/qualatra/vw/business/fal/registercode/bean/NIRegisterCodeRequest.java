/*
 * Describes the register code SOAP call: the constructor stamps the endpoint URL, the SOAP and
 * property-info names and the header's namespace and name from NIFALCommonInfo constants, and the
 * typed data accessors bind an NIRegisterCodeRequestData payload.
 */
package com.qualatra.vw.business.fal.registercode.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequest;

public class NIRegisterCodeRequest extends
		NIFalBaseRequest {

	public NIRegisterCodeRequest() {
		setRequestURL(NIFALCommonInfo.REGISTER_CODE_URL);
		setSoapNameSpace(NIFALCommonInfo.REGISTER_CODE_SOAP_NAMESPACE);
		setSoapName(NIFALCommonInfo.REGISTER_CODE_SOAP_PNAME);
		setPropertyInfoNameSpace(NIFALCommonInfo.REGISTER_CODE_PROPERTYINFO_NAMESPACE);
		setPropertyInfoName(NIFALCommonInfo.REGISTER_CODE_PROPERTYINFO_PNAME);

		getHeader().setSoapNamespace(
				NIFALCommonInfo.REGISTER_CODE_HEADER_SOAP_NAMESPACE);
		getHeader().setSoapName(NIFALCommonInfo.REGISTER_CODE_HEADER_SOAP_NAME);
	}

	@Override
	public NIRegisterCodeRequestData getData() {
		return (NIRegisterCodeRequestData) super.getData();
	}

	/**
	 * Setting data also stamps its SOAP namespace and name, so the payload should go through this
	 * setter; a null argument throws NullPointerException at data.setSoapNamespace, after
	 * super.setData has already run.
	 */
	public void setData(NIRegisterCodeRequestData data) {
		super.setData(data);
		data.setSoapNamespace(NIFALCommonInfo.REGISTER_CODE_DATA_SOAP_NAMESPACE);
		data.setSoapName(NIFALCommonInfo.REGISTER_CODE_DATA_SOAP_NAME);
	}

}
