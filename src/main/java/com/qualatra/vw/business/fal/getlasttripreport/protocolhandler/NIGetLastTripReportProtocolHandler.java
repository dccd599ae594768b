/*
 * Turns a trip query SOAP body into NIGetLastTripReportResponse. It parses the common header and
 * response sections, then treats each child of the body as a possible trip record and keeps only
 * those with a DateTime property. A timestamp with more than two colons has its timezone-offset
 * colon removed before NITimeUtils converts it. A parse failure becomes a protocol error, and
 * getCount counts the colons with a shared precompiled pattern.
 */
package com.qualatra.vw.business.fal.getlasttripreport.protocolhandler;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.business.fal.getlasttripreport.bean.NIGetLastTripReportData;
import com.qualatra.vw.business.fal.getlasttripreport.bean.NIGetLastTripReportResponse;
import com.qualatra.vw.business.fal.getlasttripreport.bean.NIGetLastTripReportResponseData;
import com.qualatra.vw.core.util.NIStringUtils;
import com.qualatra.vw.core.util.NITimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.serialization.SoapObject;

/**
 * 行程查询
 * @ClassName: NIGetLastTripReportProtocolHandler
 *
 */
public class NIGetLastTripReportProtocolHandler extends NIFalBaseProtocolHandler {

    /**
     * 解析SoapObject
     * 
     * @see com.qualatra.vw.business.base.protocolhandler.NIFalBaseProtocolHandler#parse(org.ksoap2.serialization.SoapObject)
     */
    @Override
    public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException {
        NIGetLastTripReportResponse falResponse = new NIGetLastTripReportResponse();
        parseHeader(bodyIn, falResponse);
        parseResponse(bodyIn, falResponse);

        // A data object is always attached. With zero children its dataList stays null rather than
        // empty.
        NIGetLastTripReportResponseData data = new NIGetLastTripReportResponseData();
        
        int count = bodyIn.getPropertyCount();
        if (count > 0) {
            List<NIGetLastTripReportData> dataList = new ArrayList<NIGetLastTripReportData>();
            for (int i = 0; i < count; i++) {
            	// Every child is cast to SoapObject, so the body is expected to hold only complex
            	// elements.
            	SoapObject dataSoapObject = (SoapObject)bodyIn.getProperty(i);
            	// Children without DateTime are skipped and never reach the list.
            	if (dataSoapObject.hasProperty("DateTime")) {
            		NIGetLastTripReportData lastTripReportData = new NIGetLastTripReportData();
                	String time = getProperty(dataSoapObject, "DateTime").toString();
                	// Example: "hh:mm:ss+08:00" has 3 colons. The regex captures up to the third
                	// colon, "hh:mm:ss+08", then appends "00", giving "+0800". A value with two or
                	// fewer colons, or an empty one, leaves dataTime unset.
                	if (!NIStringUtils.isEmpty(time) && getCount(time) > 2) {
                		// 去掉时区偏移中的冒号，如 +08:00 -> +0800
                		time = time.replaceAll("^([^:]+:[^:]+:[^:]+):(.+)$", "$1$2");
                		
                		try {
                			lastTripReportData.setDataTime(NITimeUtils.getTimeFromOtherTimezone(time));
						} catch (ParseException e) {
							// An unparseable time becomes RETURN_PROTOCOL_ERROR with a message
							// saying the response body does not match the protocol format.
							throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, "应答体不符合协议格式");
						}
                	}
                	
                	// These fields are read whether or not DateTime yielded a time.
                	lastTripReportData.setStartMileage(getProperty(dataSoapObject, "StartMileage").toString());
                	lastTripReportData.setEndMileage(getProperty(dataSoapObject, "EndMileage").toString());
                	lastTripReportData.setDistance(getProperty(dataSoapObject, "Distance").toString());
                	lastTripReportData.setAverageSpeed(getProperty(dataSoapObject, "AverageSpeed").toString());
                	lastTripReportData.setTravelTime(getProperty(dataSoapObject, "TravelTime").toString());
                	lastTripReportData.setAvgFuelConsumption(getProperty(dataSoapObject, "AvgFuelConsumption").toString());
                	lastTripReportData.setAvgElecEngnCnsmptn(getProperty(dataSoapObject, "AvgElecEngnCnsmptn").toString());
                	lastTripReportData.setAvgRecuperation(getProperty(dataSoapObject, "AvgRecuperation").toString());
                	lastTripReportData.setAuxConsumerCnsmptn(getProperty(dataSoapObject, "AuxConsumerCnsmptn").toString());
                	lastTripReportData.setVehicleStatisticsId(getProperty(dataSoapObject, "VehicleStatisticsId").toString());
                	
                	dataList.add(lastTripReportData);
                }
            }
            
            data.setDataList(dataList);
        }
        
        falResponse.setData(data);
        
        return falResponse;
    }
    
    
    /**
     * Compiled once and shared by every call, since Pattern instances are immutable.
     */
    private static final Pattern COLON_PATTERN = Pattern.compile(":");

    /**
     * Counts every ':' in str; "10:20:30+08:00" gives 3.
     */
    private int getCount(String str) {
        int i = 0;
        Matcher m = COLON_PATTERN.matcher(str);
        while (m.find()) {
            i++;
        }
        return i;
    }	
}
