/*
 * Turns the SOAP body of an authenticate reply into an NIAuthenticateResponse. The inherited
 * parseResponse and parseHeader fill the common fields first. An optional DataArea then supplies
 * email, phone and ClientUserId. A value that isEmpty rejects is never set, so the data bean keeps
 * whatever default it has for that field.
 */
package de.tellero.carnet.oldapp.fal.authenticate.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateResponse;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateResponseData;

import org.ksoap2clone.serialization.SoapObject;

public class NIAuthenticateProtocolHandler extends NIFalBaseProtocolHandler {

	public NIAuthenticateProtocolHandler() {
	}

	@Override
	public NIFalBaseResponse parse(SoapObject soBodyIn) throws NIBusinessException {
		// NIAuthenticateResponse
		NIAuthenticateResponse falResponse = new NIAuthenticateResponse();

		// parse response and header
		parseResponse(soBodyIn, falResponse);
		parseHeader(soBodyIn, falResponse);

		// parse data response.
		if (soBodyIn.hasProperty("DataArea")) {
			// The cast assumes DataArea is a nested element; a plain value there would throw
			// ClassCastException.
			SoapObject soapDataArea = (SoapObject) soBodyIn.getProperty("DataArea");

			NIAuthenticateResponseData data = new NIAuthenticateResponseData();
			// One scratch variable is shared by the three lookups; each lookup overwrites it
			// before the value is checked.
			String tempString = null;
			if (soapDataArea.hasProperty("email")) {
				tempString = soapDataArea.getProperty("email").toString();
				if (!isEmpty(tempString)) {
					data.setEmail(tempString);
				}
			}

			if (soapDataArea.hasProperty("phone")) {
				tempString = soapDataArea.getProperty("phone").toString();
				if (!isEmpty(tempString)) {
					data.setPhone(tempString);
				}
			}

			if (soapDataArea.hasProperty("ClientUserId")) {
				tempString = soapDataArea.getProperty("ClientUserId").toString();
				if (!isEmpty(tempString)) {
					data.setClientUserId(tempString);
				}
			}
			// The data object is attached whenever DataArea exists, even when none of the three
			// fields passed the check.
			falResponse.setData(data);
		}
		return falResponse;
	}


	/**
	 * True for null, the empty string and the literal anyType{}; for example, a phone value of
	 * anyType{} is never stored.
	 */
	public static boolean isEmpty(String str) {
		if (str == null || "".equals(str) || "anyType{}".equals(str)) {
			return true;
		} else {
			return false;
		}
	}

}
