/*
 * Parses a delete-POI SOAP reply by creating an NIDeletePoiResponse and letting the inherited
 * parseHeader and parseResponse fill it. No data element is read, so the result carries only the
 * common header and response fields.
 */
package com.qualatra.vw.business.fal.deletepoi.protocolhandler;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.business.fal.deletepoi.bean.NIDeletePoiResponse;

import org.ksoap2.serialization.SoapObject;

public class NIDeletePoiProtocolHandler extends NIFalBaseProtocolHandler
{

    @Override
    public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException
    {
        NIDeletePoiResponse falResponse = new NIDeletePoiResponse();
        parseHeader(bodyIn, falResponse);
        parseResponse(bodyIn, falResponse);
        
        return falResponse;
    }

}
