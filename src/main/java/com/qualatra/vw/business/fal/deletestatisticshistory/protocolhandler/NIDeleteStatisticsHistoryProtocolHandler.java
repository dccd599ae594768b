/*
 * Parses a delete-statistics-history SOAP reply body into a new NIDeleteStatisticsHistoryResponse
 * through the inherited parsers, passing on any NIBusinessException they raise.
 */
package com.qualatra.vw.business.fal.deletestatisticshistory.protocolhandler;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.business.fal.deletestatisticshistory.bean.NIDeleteStatisticsHistoryResponse;

import org.ksoap2.serialization.SoapObject;

public class NIDeleteStatisticsHistoryProtocolHandler extends NIFalBaseProtocolHandler {

	@Override
	public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException {

		NIDeleteStatisticsHistoryResponse falResponse = new NIDeleteStatisticsHistoryResponse();

		// The header is parsed first, then the body; both calls fill the single response object
		// that is returned.
		parseHeader(bodyIn, falResponse);
		parseResponse(bodyIn, falResponse);
		return falResponse;

	}
}
