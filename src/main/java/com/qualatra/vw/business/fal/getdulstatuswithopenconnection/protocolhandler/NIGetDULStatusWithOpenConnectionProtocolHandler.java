/*
 * Turns a SOAP response body for the DUL status call into an
 * NIGetDULStatusWithOpenConnectionResponse. The inherited header and response parsers fill the
 * common fields first. After that, the optional data element is read for its "status" child. With
 * no data element the response has no data bean; with a data element but no status, an empty data
 * bean is still attached.
 */
package com.qualatra.vw.business.fal.getdulstatuswithopenconnection.protocolhandler;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.business.fal.getdulstatuswithopenconnection.bean.NIGetDULStatusWithOpenConnectionResponse;
import com.qualatra.vw.business.fal.getdulstatuswithopenconnection.bean.NIGetDULStatusWithOpenConnectionResponseData;

import org.ksoap2.serialization.SoapObject;

public class NIGetDULStatusWithOpenConnectionProtocolHandler extends
        NIFalBaseProtocolHandler {

    public NIGetDULStatusWithOpenConnectionProtocolHandler() {

    }

    @Override
    public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException {

        NIGetDULStatusWithOpenConnectionResponse falResponse = new NIGetDULStatusWithOpenConnectionResponse();
        // Header and common response fields are parsed before the data element, so they are set
        // even when no data element follows.
        parseHeader(bodyIn, falResponse);
        parseResponse(bodyIn, falResponse);

        if (bodyIn.hasProperty(NIFALCommonInfo.DATA_NAME_2)) {
            NIGetDULStatusWithOpenConnectionResponseData data = new NIGetDULStatusWithOpenConnectionResponseData();

            // The cast requires the data child to be a nested SoapObject; a plain value under that
            // name would throw ClassCastException.
            SoapObject dataSoap = (SoapObject) bodyIn
                    .getProperty(NIFALCommonInfo.DATA_NAME_2);

            // A missing status leaves the bean's status unset rather than failing the parse.
            if (dataSoap.hasProperty("status")) {
                String status = getProperty(dataSoap, "status").toString();
                data.setStatus(status);
            }
            falResponse.setData(data);
        }
       
        return falResponse;
    }

}
