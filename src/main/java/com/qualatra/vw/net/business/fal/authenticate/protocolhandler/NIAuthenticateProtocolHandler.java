/*
 * Parses an authentication SOAP reply into an NIAuthenticateResponse. The inherited helpers first
 * fill the common response and header fields. An optional "DataArea" element then supplies email,
 * phone and ClientUserId. Each value is copied only when the property exists and is not empty, so
 * missing values stay null and a reply without DataArea has no data.
 */
package com.qualatra.vw.net.business.fal.authenticate.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateResponse;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateResponseData;

import org.ksoap2clone.serialization.SoapObject;

public class NIAuthenticateProtocolHandler extends NIFalBaseProtocolHandler {

	@Override
	public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException {

		NIAuthenticateResponse falResponse = new NIAuthenticateResponse();

		parseResponse(bodyIn, falResponse);

		parseHeader(bodyIn, falResponse);

		if (bodyIn.hasProperty("DataArea")) {

			// The cast expects DataArea to be a nested SoapObject; a plain value there throws
			// ClassCastException.
			SoapObject dataSoap = (SoapObject) bodyIn.getProperty("DataArea");

			NIAuthenticateResponseData data = new NIAuthenticateResponseData();

			if (dataSoap.hasProperty("email")) {
				String email = dataSoap.getProperty("email").toString();
				if (!isEmpty(email)) {
					data.setEmail(email);
				}
			}
			if (dataSoap.hasProperty("phone")) {
				String phone = dataSoap.getProperty("phone").toString();
				if (!isEmpty(phone)) {
					data.setPhone(phone);
				}
			}
			if (dataSoap.hasProperty("ClientUserId")) {
				String clientUserId = dataSoap.getProperty("ClientUserId").toString();
				if (!isEmpty(clientUserId)) {
					data.setClientUserId(clientUserId);
				}
			}
			falResponse.setData(data);
		}
		return falResponse;

	}

	/**
	 * Besides null and "", the literal text "anyType{}" also counts as empty, so a property whose
	 * toString gives that text is skipped.
	 */
	public static boolean isEmpty(String str) {
		return str == null || "".equals(str) || "anyType{}".equals(str);
	}

}
