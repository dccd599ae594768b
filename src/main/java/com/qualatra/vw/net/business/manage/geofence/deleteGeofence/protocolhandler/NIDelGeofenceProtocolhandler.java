/*
 * Parses a SOAP reply to the delete-geofence call into an NIDelGeofenceResponse, so callers can
 * cast the result to that type.
 */
package com.qualatra.vw.net.business.manage.geofence.deleteGeofence.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.manage.geofence.deleteGeofence.bean.NIDelGeofenceResponse;

import org.ksoap2clone.serialization.SoapObject;

public class NIDelGeofenceProtocolhandler extends NIFalBaseProtocolHandler
{

    @Override
    public NIFalBaseResponse parse(SoapObject soObj) throws NIBusinessException
    {
        NIFalBaseResponse responseBean = new NIDelGeofenceResponse();

        // Header parsing runs first, then the body, and both write into the same bean. Neither
        // step's NIBusinessException is caught here.
        parseHeader(soObj, responseBean);

        parseResponse(soObj, responseBean);

        return responseBean;
    }

}
