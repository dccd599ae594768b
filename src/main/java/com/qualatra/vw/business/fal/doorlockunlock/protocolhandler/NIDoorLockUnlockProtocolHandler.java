/*
 * Builds a door lock/unlock response from a SOAP body. The inherited parseHeader and parseResponse
 * run first and fill the shared header and result fields. After that, the optional data element
 * named by NIFALCommonInfo.DATA_NAME_2 is read for a "startDate" value. That value is parsed with
 * a single static formatter under a lock. If the value is empty or cannot be parsed, the data
 * object is still attached, but setStartDate is never called.
 */
package com.qualatra.vw.business.fal.doorlockunlock.protocolhandler;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.business.fal.doorlockunlock.bean.NIDoorLockUnlockResponse;
import com.qualatra.vw.business.fal.doorlockunlock.bean.NIDoorLockUnlockResponseData;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.ksoap2.serialization.SoapObject;

public class NIDoorLockUnlockProtocolHandler extends NIFalBaseProtocolHandler
{
    /**
     * SimpleDateFormat keeps mutable parse state, so this one shared instance is only touched
     * inside synchronized(sdf) in parse.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy hh:mm:ss");

    public NIFalBaseResponse parse(SoapObject bodyIn)
            throws NIBusinessException
    {
        NIDoorLockUnlockResponse falResponse = new NIDoorLockUnlockResponse();

        parseHeader(bodyIn, falResponse);
        parseResponse(bodyIn, falResponse);

        // The data element is optional; when it is absent, the response is returned with no data
        // object set.
        if(bodyIn.hasProperty(NIFALCommonInfo.DATA_NAME_2))
        {
            NIDoorLockUnlockResponseData data = new NIDoorLockUnlockResponseData();
            SoapObject dataSoap = (SoapObject)bodyIn.getProperty(NIFALCommonInfo.DATA_NAME_2);
            if(dataSoap.hasProperty("startDate"))
            {
                String dataeStr = getProperty(dataSoap, "startDate").toString();
                // An empty string skips parsing rather than raising a ParseException.
                if(!"".equals(dataeStr))
                {
                    try
                    {
                        // Concurrent parse calls on different handler instances share sdf, so the
                        // lock is on the formatter itself rather than on this.
                        synchronized (sdf)
                        {
                            data.setStartDate(sdf.parse(dataeStr));
                        }
                    }
                    catch (ParseException e)
                    {

                    }
                }
            }
            // Data is attached even when startDate was missing or failed to parse.
            falResponse.setData(data);
        }
        return falResponse;
    }
}
