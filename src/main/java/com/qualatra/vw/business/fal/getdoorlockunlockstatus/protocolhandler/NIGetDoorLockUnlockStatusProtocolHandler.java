/*
 * Builds a get door lock/unlock status response from a SOAP body. The inherited parseHeader and
 * parseResponse fill the header and result fields first. Then the optional data element named by
 * DATA_NAME_2 is checked for a "status" child, which is copied as text into a new response data
 * object. That object is attached to the response whenever the data element exists.
 */
package com.qualatra.vw.business.fal.getdoorlockunlockstatus.protocolhandler;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.business.fal.getdoorlockunlockstatus.bean.NIGetDoorLockUnlockStatusResponse;
import com.qualatra.vw.business.fal.getdoorlockunlockstatus.bean.NIGetDoorLockUnlockStatusResponseData;

import org.ksoap2.serialization.SoapObject;

public class NIGetDoorLockUnlockStatusProtocolHandler extends NIFalBaseProtocolHandler
{
    public NIFalBaseResponse parse(SoapObject bodyIn)
            throws NIBusinessException
    {
    	NIGetDoorLockUnlockStatusResponse falResponse = new NIGetDoorLockUnlockStatusResponse();

        parseHeader(bodyIn, falResponse);
        parseResponse(bodyIn, falResponse);

        // Without the data element, the response carries only header and result fields, and
        // getData returns no status object.
        if(bodyIn.hasProperty(NIFALCommonInfo.DATA_NAME_2))
        {
            
        	NIGetDoorLockUnlockStatusResponseData data = new NIGetDoorLockUnlockStatusResponseData();
            SoapObject dataSoap = (SoapObject)bodyIn.getProperty(NIFALCommonInfo.DATA_NAME_2);
            if(dataSoap.hasProperty("status"))
            {
                // The status is stored as the toString of the value getProperty returns; when
                // "status" is absent, setStatus is never called.
                data.setStatus(getProperty(dataSoap, "status").toString());
            }
            
            // Data is attached even when no status child was present.
            falResponse.setData(data);
        }
        return falResponse;
    }

}
