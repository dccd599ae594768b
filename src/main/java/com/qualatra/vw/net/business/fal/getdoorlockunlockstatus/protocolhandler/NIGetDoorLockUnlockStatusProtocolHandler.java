/*
 * Turns the SOAP body returned by the status call into an NIGetDoorLockUnlockStatusResponse. Base
 * class helpers read the header and response parts, then an optional Data child supplies the
 * status string. Without Data the response carries no data object; without status the data
 * object's status stays unset.
 */
package com.qualatra.vw.net.business.fal.getdoorlockunlockstatus.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.fal.getdoorlockunlockstatus.bean.NIGetDoorLockUnlockStatusResponse;
import com.qualatra.vw.net.business.fal.getdoorlockunlockstatus.bean.NIGetDoorLockUnlockStatusResponseData;

import org.ksoap2clone.serialization.SoapObject;

public class NIGetDoorLockUnlockStatusProtocolHandler extends NIFalBaseProtocolHandler
{

    public NIGetDoorLockUnlockStatusProtocolHandler()
    {
        super();
    }

    @Override
    public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException
    {
        NIGetDoorLockUnlockStatusResponse bleBikeFalResponse = new NIGetDoorLockUnlockStatusResponse();

        // Header and response are parsed before the Data check, so they are filled even when no
        // Data element is present.
        this.parseHeader(bodyIn, bleBikeFalResponse);
        this.parseResponse(bodyIn, bleBikeFalResponse);

        if (bodyIn.hasProperty("Data"))
        {
            NIGetDoorLockUnlockStatusResponseData bleBikeCeResponseData = new NIGetDoorLockUnlockStatusResponseData();

            // The cast expects Data to be a nested element; a plain value there would throw
            // ClassCastException.
            SoapObject data = (SoapObject) bodyIn.getProperty("Data");

            if (data.hasProperty("status"))
            {
                // toString turns the value returned by the base class helper into the stored
                // status string.
                bleBikeCeResponseData.setStatus(getProperty(data, "status").toString());
            }

            bleBikeFalResponse.setData(bleBikeCeResponseData);
        }

        return bleBikeFalResponse;
    }
}
