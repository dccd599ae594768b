/*
 * Builds a job-status response from a parsed SOAP body: the base handler fills the header and the
 * common response fields first, then an optional Data element is read into a response-data bean.
 * Each of the four data fields is copied only when the element carries it, so an absent field
 * stays unset instead of causing a failure.
 */
package com.qualatra.vw.net.business.ev.getjobstatus.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusResponse;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusResponseData;

import org.ksoap2clone.serialization.SoapObject;

public class GetJobStatusProtocolhandler extends NIFalBaseProtocolHandler {

    /**
     * Element names looked up inside the Data element. Matching is exact, so the lowercase start
     * of the last name must match the reply.
     */
    public static final String RESPONSESTATUSCODE = "ResponseStatusCode";
    public static final String CHARGINGSTATE      = "ChargingState";
    public static final String CHARGINGPLUGLOCKSTATE = "ChargingPlugLockState";
    public static final String CHARGEMAXCURRENT = "chargeMaxCurrent";
    
    @Override
    public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException {
   	
        GetJobStatusResponse falResponse = new GetJobStatusResponse();
        
        parseHeader(bodyIn, falResponse);
        parseResponse(bodyIn, falResponse);
        
        // Without a Data element the response is returned with no data bean attached, so callers
        // must expect getData to be empty.
        if (bodyIn.hasProperty("Data")) {
            SoapObject dataSoap = (SoapObject) bodyIn.getProperty("Data");
            GetJobStatusResponseData data = new GetJobStatusResponseData();
            if (dataSoap.hasProperty(RESPONSESTATUSCODE)) {
                // Unlike the other three fields, the status code goes through the base handler's
                // property lookup and is then turned into text.
                data.setResponseStatusCode(getProperty(dataSoap, RESPONSESTATUSCODE).toString());
            }
            if(dataSoap.hasProperty(CHARGINGSTATE)){
            	data.setChargingState(dataSoap.getPropertyAsString(CHARGINGSTATE));
            }
            if(dataSoap.hasProperty(CHARGINGPLUGLOCKSTATE)){
            	data.setChargingPlugLockState(dataSoap.getPropertyAsString(CHARGINGPLUGLOCKSTATE));
            }
            if(dataSoap.hasProperty(CHARGEMAXCURRENT)){
            	data.setChargeMaxCurrent(dataSoap.getPropertyAsString(CHARGEMAXCURRENT));
            }
            falResponse.setData(data);
        }
        
        return falResponse;
    }

}
