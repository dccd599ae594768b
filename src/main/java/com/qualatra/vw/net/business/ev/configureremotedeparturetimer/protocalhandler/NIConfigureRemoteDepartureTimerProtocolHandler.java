/*
 * Turns the SOAP body returned for a remote departure timer configuration into a response bean. A
 * fresh NIConfigureRemoteDepartureTimerResponse is filled first by the inherited parseHeader and
 * then by parseResponse, both reading the same body, and it is returned without any Data section
 * being read.
 */
package com.qualatra.vw.net.business.ev.configureremotedeparturetimer.protocalhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.ev.configureremotedeparturetimer.bean.NIConfigureRemoteDepartureTimerResponse;

import org.ksoap2clone.serialization.SoapObject;

public class NIConfigureRemoteDepartureTimerProtocolHandler extends NIFalBaseProtocolHandler
{

    @Override
    public NIFalBaseResponse parse(final SoapObject bodyIn) throws NIBusinessException
    {
        NIConfigureRemoteDepartureTimerResponse falResponse = new NIConfigureRemoteDepartureTimerResponse();
        parseHeader(bodyIn, falResponse);
        parseResponse(bodyIn, falResponse);
        return falResponse;
    }
    
}
