/*
 * Turns a SOAP reply body into a NIDeleteSingleStatisticsHistoryResponse. It creates an empty
 * response and hands it, with the body, to the inherited header and response parsers.
 */
package com.qualatra.vw.business.fal.deletesinglestatisticshistory.protocolhandler;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.business.fal.deletesinglestatisticshistory.bean.NIDeleteSingleStatisticsHistoryResponse;

import org.ksoap2.serialization.SoapObject;

public class NIDeleteSingleStatisticsHistoryProtocolHandler extends NIFalBaseProtocolHandler {


    @Override
    public NIFalBaseResponse parse(SoapObject bodyIn)
            throws NIBusinessException {
        NIDeleteSingleStatisticsHistoryResponse falResponse = new NIDeleteSingleStatisticsHistoryResponse();

        // Header parsing runs before body parsing, and both calls write into the one response
        // instance that is returned.
        parseHeader(bodyIn, falResponse);
        parseResponse(bodyIn, falResponse);
        return falResponse;
    }
}
