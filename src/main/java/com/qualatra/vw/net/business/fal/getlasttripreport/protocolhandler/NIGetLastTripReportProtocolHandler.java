/*
 * Parses a GetLastTripReport SOAP body into a response that holds one entry per trip element.
 * After the inherited header and response parsing, parse walks every top-level property of the
 * body and keeps those that contain DateTime. For each kept property it copies the mileage,
 * distance, speed, travel time, consumption and id fields, as strings, into
 * NIGetLastTripReportData. getCount counts the colons in DateTime, and when there are more than
 * two, the offset colon is removed before NITimeUtils converts the value to a Date. A conversion
 * failure aborts the whole parse with a protocol-error business exception.
 */
package com.qualatra.vw.net.business.fal.getlasttripreport.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.fal.getlasttripreport.bean.NIGetLastTripReportData;
import com.qualatra.vw.net.business.fal.getlasttripreport.bean.NIGetLastTripReportResponse;
import com.qualatra.vw.net.business.fal.getlasttripreport.bean.NIGetLastTripReportResponseData;
import com.qualatra.vw.net.core.common.NILog;
import com.qualatra.vw.net.core.util.NIStringUtils;
import com.qualatra.vw.net.core.util.NITimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2clone.serialization.SoapObject;

/**
 * 处理GetLastTripReport事务的响应数据
 * 
 */
public class NIGetLastTripReportProtocolHandler extends NIFalBaseProtocolHandler
{
    /**
     * 实例名
     */
	private static final String TAG = NIGetLastTripReportProtocolHandler.class.getSimpleName();
	
	/**
	 * Matches a single colon; it is compiled once and shared because getCount runs for every trip
	 * entry.
	 */
	private static final Pattern PATTERN = Pattern.compile(":");

    @Override
    public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException
    {
        NIGetLastTripReportResponse falResponse = new NIGetLastTripReportResponse();

        // 解析header
        parseHeader(bodyIn, falResponse);

        // 解析response
        parseResponse(bodyIn, falResponse);
        
        // The data bean is created and attached to the response even when no trip entries are
        // found.
        NIGetLastTripReportResponseData data = new NIGetLastTripReportResponseData();

        int count = bodyIn.getPropertyCount();
        // With no properties at all, the list is never created, so getDataList on the result
        // returns null.
        if(count > 0)
        {
            List<NIGetLastTripReportData> dataList = new ArrayList<NIGetLastTripReportData>();

            for (int i = 0; i < count; i++)
            {
                // Every top-level property is cast to SoapObject; those without a DateTime child
                // are skipped and add nothing to the list.
                SoapObject dataSoapObject = (SoapObject)bodyIn.getProperty(i);
                if (dataSoapObject.hasProperty("DateTime"))
                {
                    NIGetLastTripReportData lastTripReportData = new NIGetLastTripReportData();
                    // DateTime
                    String time = getProperty(dataSoapObject,
                        "DateTime")
                        .toString();
                    // When NIStringUtils.isEmpty reports the value as empty, the time is not
                    // parsed, but the remaining fields are still read and the entry is kept.
                    if (!NIStringUtils.isEmpty(time)) {
                        int timeCount = getCount(time);
                        // Only values with at least three colons are rewritten and parsed; with
                        // two or fewer, as in T12:30:45Z, setDataTime is never called and the
                        // entry's time stays unset.
                        if (timeCount > 2) {
                            // 去掉时区偏移中的冒号，例如 +08:00 -> +0800
                            String newTime = time.replaceAll("^([^:]+:[^:]+:[^:]+):(.+)$", "$1$2");
                            // The replaceAll above keeps the first three colon-separated parts and
                            // drops only the third colon, so T12:30:45+08:00 becomes
                            // T12:30:45+0800. If a value had a fourth colon, that colon would
                            // remain in the tail.
                            try {
                                // A ParseException from the conversion is the only exception
                                // caught here; runtime exceptions pass through unchanged.
                                Date dateTime = NITimeUtils.getTimeFromOtherTimezone(newTime);
                                lastTripReportData.setDataTime(dateTime);
                            } catch (ParseException e) {
                                // The cause is logged under TAG because the business exception
                                // thrown next is built from a code and a message only.
                                NILog.e(TAG, e.getMessage(), e);
                                // Fails the whole parse with the protocol-error code instead of
                                // skipping the entry, so one unparsable timestamp means no
                                // response is returned.
                                throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                                    "\u5e94\u7b54\u4f53\u4e0d\u7b26\u5408\u534f\u8bae\u683c\u5f0f");
                            }

                        }
                    }
                    // StartMileage
                    lastTripReportData
                        .setStartMileage(getProperty(
                            dataSoapObject,
                            "StartMileage")
                            .toString());
                    // EndMileage
                    lastTripReportData
                        .setEndMileage(getProperty(
                            dataSoapObject,
                            "EndMileage")
                            .toString());
                    // Distance
                    lastTripReportData
                        .setDistance(getProperty(dataSoapObject,
                            "Distance")
                            .toString());
                    // AverageSpeed
                    lastTripReportData
                        .setAverageSpeed(getProperty(
                            dataSoapObject,
                            "AverageSpeed")
                            .toString());
                    // TravelTime
                    lastTripReportData
                        .setTravelTime(getProperty(dataSoapObject,
                            "TravelTime")
                            .toString());
                    // AvgFuelConsumption
                    lastTripReportData
                        .setAvgFuelConsumption(getProperty(
                            dataSoapObject,
                            "AvgFuelConsumption")
                            .toString());
                    // AvgElecEngnCnsmptn
                    lastTripReportData
                        .setAvgElecEngnCnsmptn(getProperty(
                            dataSoapObject,
                            "AvgElecEngnCnsmptn")
                            .toString());
                    // AvgRecuperation
                    lastTripReportData
                        .setAvgRecuperation(getProperty(
                            dataSoapObject,
                            "AvgRecuperation")
                            .toString());
                    // AuxConsumerCnsmptn
                    lastTripReportData
                        .setAuxConsumerCnsmptn(getProperty(
                            dataSoapObject,
                            "AuxConsumerCnsmptn")
                            .toString());
                    // VehicleStatisticsId
                    lastTripReportData
                        .setVehicleStatisticsId(getProperty(
                            dataSoapObject,
                            "VehicleStatisticsId")
                            .toString());

                    // Entries keep the order in which their properties appear in the body.
                    dataList.add(lastTripReportData);
                }
            }
            // Attached even when no property had DateTime, which gives an empty list rather than
            // null.
            data.setDataList(dataList);
        }
        
        falResponse.setData(data);
        return falResponse;
    }

	/**
	 * Counts colons by running the shared pattern over the whole string; 12:30:45+08:00 gives 3,
	 * and a string with no colon gives 0.
	 */
	private int getCount(String time) {
		int i = 0;
		Matcher m = PATTERN.matcher(time);
		while (m.find()) {
			i++;
		}
		return i;
	}
}
