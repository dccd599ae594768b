/*
 * Turns the SOAP body of a maximum-current reply into a response object. The base handler fills
 * the header and the common response fields, then the optional Data element is read. The single
 * value is copied only when present, so a Data element without it yields a data bean whose value
 * is null.
 */
package com.qualatra.vw.net.business.ev.getmaxcurrent.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.ev.getmaxcurrent.bean.NIGetMaxCurrentResponse;
import com.qualatra.vw.net.business.ev.getmaxcurrent.bean.NIGetMaxCurrentResponseData;

import org.ksoap2clone.serialization.SoapObject;

public class NIGetMaxCurrentResponseProtocolhandler extends NIFalBaseProtocolHandler {
    public final static String CHARGE_MAX_CURRENT_NAME = "chargeMaxCurrent";

    @Override
    public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException {

        // Declared as the base type, so the cast further down is needed to reach the typed
        // setData.
        NIFalBaseResponse falResponse = new NIGetMaxCurrentResponse();

        parseHeader(bodyIn, falResponse);
        parseResponse(bodyIn, falResponse);

        // If the reply lacks Data, no data bean is attached and getData stays empty.
        if (bodyIn.hasProperty("Data")) {
            SoapObject dataSoap = (SoapObject) bodyIn.getProperty("Data");
            NIGetMaxCurrentResponseData data = new NIGetMaxCurrentResponseData();
            if (dataSoap.hasProperty(CHARGE_MAX_CURRENT_NAME)) {
                data.setChargeMaxCurrent(dataSoap.getPropertyAsString(CHARGE_MAX_CURRENT_NAME));
            }
            ((NIGetMaxCurrentResponse) falResponse).setData(data);
        }

        return falResponse;
    }

}
