/*
 * Turns a SOAP reply body into an NIPoiSubmitResponse by running the inherited header parser and
 * then the inherited response parser on the same object, so the result carries whatever both fill
 * in.
 */
package com.qualatra.vw.net.business.fal.poisubmit.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.fal.poisubmit.bean.NIPoiSubmitResponse;

import org.ksoap2clone.serialization.SoapObject;

public class NIPoiSubmitProtocolHandler extends NIFalBaseProtocolHandler
{

    @Override
    public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException
    {
        NIPoiSubmitResponse falResponse = new NIPoiSubmitResponse();

        parseHeader(bodyIn, falResponse);
        parseResponse(bodyIn, falResponse);

        return falResponse;
    }

}
