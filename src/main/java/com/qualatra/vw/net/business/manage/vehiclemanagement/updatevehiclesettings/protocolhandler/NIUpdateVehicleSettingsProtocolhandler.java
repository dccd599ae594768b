/*
 * Turns the SOAP reply to an update-vehicle-settings call into an NIUpdateVehicleSettingsResponse:
 * the base handler's parseHeader and then parseResponse fill one response from the same body.
 */
package com.qualatra.vw.net.business.manage.vehiclemanagement.updatevehiclesettings.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.manage.vehiclemanagement.updatevehiclesettings.been.NIUpdateVehicleSettingsResponse;

import org.ksoap2clone.serialization.SoapObject;

public class NIUpdateVehicleSettingsProtocolhandler extends NIFalBaseProtocolHandler
{

    @Override
    public NIFalBaseResponse parse( SoapObject bodyIn ) throws NIBusinessException
    {
        // A fresh response per call, so nothing carries over between parses.
        NIUpdateVehicleSettingsResponse falResponse = new NIUpdateVehicleSettingsResponse();
        parseHeader( bodyIn, falResponse );
        parseResponse( bodyIn, falResponse );

        return falResponse;
    }

}
