/*
 * Parses a pairing reply. The inherited parsers fill the header and the common response fields
 * first. Then the DataArea element, if present, becomes NIPairingResponseData carrying its HTDID
 * as text.
 */
package com.qualatra.vw.net.business.fal.pairing.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.fal.pairing.bean.NIPairingResponse;
import com.qualatra.vw.net.business.fal.pairing.bean.NIPairingResponseData;

import org.ksoap2clone.serialization.SoapObject;

public class NIPairingProtocolHandler extends NIFalBaseProtocolHandler {

	@Override
	public NIFalBaseResponse parse(SoapObject msgBody)
			throws NIBusinessException {
		NIPairingResponse response = new NIPairingResponse();

		this.parseHeader(msgBody, response);

		this.parseResponse(msgBody, response);

		// Without DataArea no data object is set. With DataArea but no HTDID, an empty data object
		// is still attached, so getData is non-null while getHtdid returns null.
		if (msgBody.hasProperty("DataArea")) {
			// The cast assumes DataArea is a complex element; a plain value here would throw
			// ClassCastException.
			SoapObject dataObj = (SoapObject) msgBody.getProperty("DataArea");
			NIPairingResponseData data = new NIPairingResponseData();
			if (dataObj != null && dataObj.hasProperty("HTDID")) {
				String htdid = dataObj.getProperty("HTDID").toString();
				data.setHtdid(htdid);
			}
			response.setData(data);
		}
		return response;
	}

}
