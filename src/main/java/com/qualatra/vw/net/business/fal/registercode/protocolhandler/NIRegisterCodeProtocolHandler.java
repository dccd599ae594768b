/*
 * Turns a SOAP reply body into an NIRegisterCodeResponse by running the inherited header parser
 * and then the inherited response parser on the same object before returning it.
 */
package com.qualatra.vw.net.business.fal.registercode.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.fal.registercode.bean.NIRegisterCodeResponse;

import org.ksoap2clone.serialization.SoapObject;

public class NIRegisterCodeProtocolHandler extends NIFalBaseProtocolHandler
{

    @Override
    public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException
    {
        NIRegisterCodeResponse falResponse = new NIRegisterCodeResponse();

        // Nothing is caught here, so an NIBusinessException from either step goes straight to the
        // caller.
        parseHeader(bodyIn, falResponse);
        parseResponse(bodyIn, falResponse);

        return falResponse;
    }

}
