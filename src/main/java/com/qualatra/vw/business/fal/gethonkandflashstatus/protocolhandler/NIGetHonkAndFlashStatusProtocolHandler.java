/*
 * Parses the honk-and-flash status SOAP reply into an NIGetHonkAndFlashStatusResponse. Inherited
 * helpers first fill the header and common response fields. If a data element is present, its
 * optional "status" child is copied into a new data bean, which is then attached. A reply without
 * the data element yields a response with no data bean, and one without status yields a bean whose
 * status is unset.
 */
package com.qualatra.vw.business.fal.gethonkandflashstatus.protocolhandler;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.business.fal.gethonkandflashstatus.bean.NIGetHonkAndFlashStatusResponse;
import com.qualatra.vw.business.fal.gethonkandflashstatus.bean.NIGetHonkAndFlashStatusResponseData;

import org.ksoap2.serialization.SoapObject;

public class NIGetHonkAndFlashStatusProtocolHandler extends
        NIFalBaseProtocolHandler {


    @Override
    public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException {

        NIGetHonkAndFlashStatusResponse falResponse = new NIGetHonkAndFlashStatusResponse();
        parseHeader(bodyIn, falResponse);
        parseResponse(bodyIn, falResponse);

        if (bodyIn.hasProperty(NIFALCommonInfo.DATA_NAME_2)) {
            NIGetHonkAndFlashStatusResponseData data = new NIGetHonkAndFlashStatusResponseData();

            // Assumes the data child is a nested SoapObject; otherwise the cast throws
            // ClassCastException.
            SoapObject dataSoap = (SoapObject) bodyIn
                    .getProperty(NIFALCommonInfo.DATA_NAME_2);

            if (dataSoap.hasProperty("status")) {
                // The value is converted with toString; the data bean stores it only as text.
                String status = getProperty(dataSoap, "status").toString();
                data.setStatus(status);
            }
           
            falResponse.setData(data);
        }

        return falResponse;
    }

}
