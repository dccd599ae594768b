/*
 * Turns a job-status SOAP body into NIGetTimerJobStatusResponse. Base-class helpers parse the
 * header and response sections first, and then the optional Data element is read for its status
 * code.
 */
package com.qualatra.vw.net.business.ev.gettimerjobstatus.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.ev.gettimerjobstatus.bean.NIGetTimerJobStatusResponse;
import com.qualatra.vw.net.business.ev.gettimerjobstatus.bean.NIGetTimerJobStatusResponseData;

import org.ksoap2clone.serialization.SoapObject;

public class NIGetTimerJobStatusProtocolhandler extends NIFalBaseProtocolHandler{
    
    private static final String RESPONSE_STATUS_CODE = "ResponseStatusCode";

    public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException {
        NIGetTimerJobStatusResponse falResponse = new NIGetTimerJobStatusResponse();
        this.parseHeader(bodyIn, falResponse);
        this.parseResponse(bodyIn, falResponse);
        
        // Without a Data element no payload is attached, and the response carries only the header
        // and response results.
        if (bodyIn.hasProperty("Data")){
            // The cast throws ClassCastException if Data arrives as a simple value rather than a
            // nested element.
            SoapObject dataSoap = (SoapObject) bodyIn.getProperty("Data");
            NIGetTimerJobStatusResponseData data = new NIGetTimerJobStatusResponseData();
            
            if (dataSoap.hasProperty(RESPONSE_STATUS_CODE)) {
                data.setResponseStatusCode(
                        this.getProperty(dataSoap, RESPONSE_STATUS_CODE)
                                .toString());
            }
            
            falResponse.setData(data);
        }
        return falResponse;
    }

}
