/*
 * Turns a pairing SOAP body into an NIPairingResponse. The inherited parseHeader and parseResponse
 * fill the common fields first. Then the DataArea element, if present, is mapped onto an
 * NIPairingResponseData.
 */
package com.qualatra.vw.business.fal.pairing.protocolhandler;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.business.fal.pairing.bean.NIPairingResponse;
import com.qualatra.vw.business.fal.pairing.bean.NIPairingResponseData;

import org.ksoap2.serialization.SoapObject;

public class NIPairingProtocolHandler extends NIFalBaseProtocolHandler
{

    public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException
    {
        NIPairingResponse falResponse = new NIPairingResponse();
        
        /**	<S:Body>重放到Reponse对象中*/
        parseHeader(bodyIn, falResponse);
        /**	重放到Reponse对象中*/
        parseResponse(bodyIn, falResponse);
        /**	<S:Body>重放到Data对象中*/
        if (!bodyIn.hasProperty("DataArea"))
        {
            // Without a DataArea no data object is attached here, so callers must not assume
            // getData holds an NIPairingResponseData.
            return falResponse;
        }
        SoapObject dataAreaObj = (SoapObject)bodyIn.getProperty("DataArea");
        NIPairingResponseData data = new NIPairingResponseData();
        // A data object is attached even when DataArea is null or lacks HTDID; its htdid then
        // stays null.
        if (null != dataAreaObj && dataAreaObj.hasProperty("HTDID"))
        {
            String htdid = dataAreaObj.getProperty("HTDID").toString();
            data.setHtdid(htdid);
        }
        falResponse.setData(data);
        return falResponse;
    }
}
