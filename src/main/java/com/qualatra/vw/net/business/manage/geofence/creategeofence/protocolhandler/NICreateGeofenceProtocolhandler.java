/*
 * Turns a SOAP reply to the create-geofence call into an NICreateGeofenceResponse, which the
 * inherited parseHeader and parseResponse fill from the same SoapObject.
 */
package com.qualatra.vw.net.business.manage.geofence.creategeofence.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.manage.geofence.creategeofence.been.NICreateGeofenceResponse;

import org.ksoap2clone.serialization.SoapObject;

public class NICreateGeofenceProtocolhandler extends NIFalBaseProtocolHandler
{

    @Override
    public NIFalBaseResponse parse(SoapObject soObj) throws NIBusinessException
    {
        NIFalBaseResponse responseBean = new NICreateGeofenceResponse();

        // The header is read before the body. Any NIBusinessException from either step passes
        // straight out of parse.
        parseHeader(soObj, responseBean);

        parseResponse(soObj, responseBean);

        return responseBean;
    }

}
