/*
 * Turns the SOAP reply body into a delete-statistics-history response by running the inherited
 * header and response parsing on a new response object.
 */
package com.qualatra.vw.net.business.fal.deletestatisticshistory.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.fal.deletestatisticshistory.bean.NIDeleteStatisticsHistoryResponse;

import org.ksoap2clone.serialization.SoapObject;

public class NIDeleteStatisticsHistoryProtocolHandler extends NIFalBaseProtocolHandler
{

    @Override
    public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException
    {
        // No Data element is read here, so the returned response holds only what parseHeader and
        // parseResponse set on it.
        NIFalBaseResponse falResponse = new NIDeleteStatisticsHistoryResponse();
        this.parseHeader(bodyIn, falResponse);
        this.parseResponse(bodyIn, falResponse);
        return falResponse;
    }

}
