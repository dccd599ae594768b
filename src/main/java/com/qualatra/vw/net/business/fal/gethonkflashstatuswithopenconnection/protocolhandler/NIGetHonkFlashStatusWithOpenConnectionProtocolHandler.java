/*
 * Turns the SOAP response body of the GetHonkFlashStatusWithOpenConnection call into a typed
 * response object. parse first runs the inherited header and response parsing on the whole body.
 * It then reads the optional Data element and copies its status and statusDescription children, as
 * strings, into a response-data bean attached to the response.
 */
package com.qualatra.vw.net.business.fal.gethonkflashstatuswithopenconnection.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.fal.gethonkflashstatuswithopenconnection.bean.NIGetHonkFlashStatusWithOpenConnectionResponse;
import com.qualatra.vw.net.business.fal.gethonkflashstatuswithopenconnection.bean.NIGetHonkFlashStatusWithOpenConnectionResponseData;

import org.ksoap2clone.serialization.SoapObject;

/**
 * GetHonkFlashStatusWithOpenConnection服务响应解析
 */
public class NIGetHonkFlashStatusWithOpenConnectionProtocolHandler extends NIFalBaseProtocolHandler
{

    /**
     * Header and response parsing run on the same body before Data is looked at, so an exception
     * from either ends the parse before any data bean exists.
     */
    @Override
    public NIFalBaseResponse parse(SoapObject inBodyOut) throws NIBusinessException
    {
        NIGetHonkFlashStatusWithOpenConnectionResponse response =
            new NIGetHonkFlashStatusWithOpenConnectionResponse();

        // 解析header
        parseHeader(inBodyOut, response);

        // 解析response
        parseResponse(inBodyOut, response);

        // 解析responseData
        if (inBodyOut.hasProperty("Data"))
        {
            // Built only when the body has a Data child; without one, the response is returned
            // with no data set.
            NIGetHonkFlashStatusWithOpenConnectionResponseData getHonkFlashStatusWithOpenConnectionResponseData =
                new NIGetHonkFlashStatusWithOpenConnectionResponseData();

            // body
            SoapObject dataSoapObject = (SoapObject)inBodyOut.getProperty("Data");

            // status
            if (dataSoapObject.hasProperty("status"))
            {
                getHonkFlashStatusWithOpenConnectionResponseData.setStatus(getProperty(dataSoapObject,
                    "status").toString());// status
                // statusDescription is read only inside the status check, so it is never looked up
                // when status is missing.
                getHonkFlashStatusWithOpenConnectionResponseData.setStatusDescription(getProperty(dataSoapObject,
                    "statusDescription").toString());// statusDescription
            }
            // The bean is attached even when status was absent, in which case both of its fields
            // are left unset.
            response.setData(getHonkFlashStatusWithOpenConnectionResponseData);
        }
        return response;
    }

   
}
