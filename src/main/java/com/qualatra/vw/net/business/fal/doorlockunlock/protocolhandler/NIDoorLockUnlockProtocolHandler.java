/*
 * Parses the door lock/unlock SOAP reply. Inherited helpers fill the header and response fields
 * first, then an optional Data element is read for its start date. The date goes through one
 * shared formatter, and a parse failure is logged rather than thrown, so the caller still gets a
 * response.
 */
package com.qualatra.vw.net.business.fal.doorlockunlock.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.fal.doorlockunlock.bean.NIDoorLockUnlockResponse;
import com.qualatra.vw.net.business.fal.doorlockunlock.bean.NIDoorLockUnlockResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.ksoap2clone.serialization.SoapObject;

public class NIDoorLockUnlockProtocolHandler extends NIFalBaseProtocolHandler{
    
    private static final String TAG = NIDoorLockUnlockProtocolHandler.class.getSimpleName();
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance is used only inside a
     * synchronized block. It reads the 12-hour hh field and uses the device's default locale.
     */
    private static final SimpleDateFormat SDF = new SimpleDateFormat("MM/dd/yy hh:mm:ss",Locale.getDefault());

    @Override
    public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException
    {
        NIDoorLockUnlockResponse falResponse = new NIDoorLockUnlockResponse();
        this.parseHeader(bodyIn, falResponse);
        this.parseResponse(bodyIn, falResponse);

        // Without a Data element, the response is returned with no data object set.
        if (!bodyIn.hasProperty("Data"))
        {
            return falResponse;
        }
        
        NIDoorLockUnlockResponseData data = new NIDoorLockUnlockResponseData();
        
        // The cast assumes Data is a complex element; a plain value would throw
        // ClassCastException.
        SoapObject dataSoap = (SoapObject) bodyIn.getProperty("Data");
        if(dataSoap.hasProperty("startDate")){
            String dataeStr = this.getProperty(dataSoap, "startDate").toString();
            // An empty start date is skipped, leaving startDate unset while data is still
            // attached.
            if(!"".equals(dataeStr)){
                try
                {
                    synchronized (SDF)
                    {
                        data.setStartDate(SDF.parse(dataeStr));
                    }
                }
                catch (ParseException e)
                {
                    NILog.e(TAG, e.getMessage(), e);
                }
            }
        }
        
        falResponse.setData(data);
        
        return falResponse;
    }

}
