/*
 * Turns the SOAP body of a single trip statistics deletion reply into an
 * NIDeleteSingleStatisticsHistoryResponse. Each parse call builds a new response, fills it from
 * the header first and then from the response data through inherited helpers, and returns it. An
 * NIBusinessException from either helper stops parsing and reaches the caller.
 */
package com.qualatra.vw.net.business.fal.deletesinglestatisticshistory.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.fal.deletesinglestatisticshistory.bean.NIDeleteSingleStatisticsHistoryResponse;

import org.ksoap2clone.serialization.SoapObject;

public class NIDeleteSingleStatisticsHistoryProtocolHandler extends
		NIFalBaseProtocolHandler {
	@Override
	public NIFalBaseResponse parse(SoapObject bodyIn)
			throws NIBusinessException {
		// A new response per call keeps results from separate parses apart.
		NIDeleteSingleStatisticsHistoryResponse falResponse = new NIDeleteSingleStatisticsHistoryResponse();

		// Parse SoapHeader;
		parseHeader(bodyIn, falResponse);

		// Parse Response Data;
		parseResponse(bodyIn, falResponse);

		return falResponse;
	}
}
