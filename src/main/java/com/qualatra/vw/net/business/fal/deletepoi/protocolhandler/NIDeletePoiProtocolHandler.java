/*
 * Turns the SOAP body of a POI deletion reply into an NIDeletePoiResponse. parse builds a new
 * response, fills it from the header first and then from the response part through inherited
 * helpers, and returns it. An NIBusinessException from either helper stops parsing and reaches the
 * caller.
 */
package com.qualatra.vw.net.business.fal.deletepoi.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.fal.deletepoi.bean.NIDeletePoiResponse;

import org.ksoap2clone.serialization.SoapObject;

public class NIDeletePoiProtocolHandler extends NIFalBaseProtocolHandler {

    @Override
    public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException {
        // A fresh response is made on each call, so the handler keeps no state between parses.
        NIDeletePoiResponse falResponse = new NIDeletePoiResponse();

        // Parse SoapHeader;
        parseHeader(bodyIn, falResponse);

        // Parse Response Data;
        parseResponse(bodyIn, falResponse);

        return falResponse;
    }
}
