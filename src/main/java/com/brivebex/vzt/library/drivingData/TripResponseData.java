/*
 * One trip record parsed from a Data element of the trip statistics response, with every value
 * kept as the raw string from the XML. Seven elements are required. The five marked required=false
 * stay null when absent. Both getDate methods turn DateTime into a Date through the shared
 * TimeUtils.sUtcFormat parser, and one of them formats it again with a caller pattern.
 */
package com.brivebex.vzt.library.drivingData;

import com.brivebex.vzt.library.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Data",strict = false)
@Namespace(prefix="ns2",reference = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1")
public class TripResponseData{
    public static final String UTC = "UTC";
    public static final String UTC_TIME_TEMP_TEST = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    /**
     * Default output pattern for getDate(String) when the pattern passed in is null.
     */
    public static final String LOCAL_TIME_TEMP = "yyyy/MM/dd";

    /**
     * Read by both getDate methods, which expect it to match TimeUtils.sUtcFormat.
     */
    @Element(name = "DateTime")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1")
    private String mDateTime;

    public String getDateTime() {
        return mDateTime;
    }

    public void setDateTime(String dateTime) {
        mDateTime = dateTime;
    }

    /**
     * Mileage, distance, speed and time arrive as strings, and nothing in this class converts them
     * to numbers.
     */
    @Element(name = "StartMileage")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1")
    private String mStartMileage;

    public String getStartMileage() {
        return mStartMileage;
    }

    public void setStartMileage(String startMileage) {
        mStartMileage = startMileage;
    }

    @Element(name = "EndMileage")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1")
    private String mEndMileage;

    public String getEndMileage() {
        return mEndMileage;
    }

    public void setEndMileage(String endMileage) {
        mEndMileage = endMileage;
    }

    @Element(name = "Distance")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1")
    private String mDistance;

    public String getDistance() {
        return mDistance;
    }

    public void setDistance(String distance) {
        mDistance = distance;
    }

    @Element(name = "AverageSpeed")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1")
    private String mAverageSpeed;

    public String getAverageSpeed() {
        return mAverageSpeed;
    }

    public void setAverageSpeed(String averageSpeed) {
        mAverageSpeed = averageSpeed;
    }

    @Element(name = "TravelTime")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1")
    private String mTravelTime;

    public String getTravelTime() {
        return mTravelTime;
    }

    public void setTravelTime(String travelTime) {
        mTravelTime = travelTime;
    }

    /**
     * Optional: parsing leaves this null when the element is missing, as it does for the other
     * four optional fields below.
     */
    @Element(name = "AvgFuelConsumption",required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1")
    private String mAvgFuelConsumption;

    public String getAvgFuelConsumption() {
        return mAvgFuelConsumption;
    }

    public void setAvgFuelConsumption(String avgFuelConsumption) {
        mAvgFuelConsumption = avgFuelConsumption;
    }

    @Element(name = "AvgElecEngnCnsmptn",required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1")
    private String mAvgElecEngnCnsmptn;

    public String getAvgElecEngnCnsmptn() {
        return mAvgElecEngnCnsmptn;
    }

    public void setAvgElecEngnCnsmptn(String avgElecEngnCnsmptn) {
        mAvgElecEngnCnsmptn = avgElecEngnCnsmptn;
    }

    @Element(name = "AvgRecuperation",required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1")
    private String mAvgRecuperation;

    public String getAvgRecuperation() {
        return mAvgRecuperation;
    }

    public void setAvgRecuperation(String avgRecuperation) {
        mAvgRecuperation = avgRecuperation;
    }

    @Element(name = "AuxConsumerCnsmptn",required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1")
    private String mAuxConsumerCnsmptn;

    public String getAuxConsumerCnsmptn() {
        return mAuxConsumerCnsmptn;
    }

    public void setAuxConsumerCnsmptn(String auxConsumerCnsmptn) {
        mAuxConsumerCnsmptn = auxConsumerCnsmptn;
    }

    @Element(name = "TotalConsumption",required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1")
    private String mTotalConsumption;

    public String getTotalConsumption() {
        return mTotalConsumption;
    }

    public void setTotalConsumption(String totalConsumption) {
        mTotalConsumption = totalConsumption;
    }

    /**
     * Required like the trip values above, so a Data entry without it fails to parse.
     */
    @Element(name = "VehicleStatisticsId")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1")
    private String mVehicleStatisticsId;

    public String getVehicleStatisticsId() {
        return mVehicleStatisticsId;
    }

    public void setVehicleStatisticsId(String vehicleStatisticsId) {
        mVehicleStatisticsId = vehicleStatisticsId;
    }

    /**
     * Parses DateTime and formats it with the given pattern, or with yyyy/MM/dd when the pattern
     * is null; returns null when DateTime does not parse.
     */
    public String getDate(String temp) {
        String date = null;
        try {
            java.util.Date parse = TimeUtils.sUtcFormat.parse(mDateTime);
            if(temp == null)temp = LOCAL_TIME_TEMP;
            // A new SimpleDateFormat uses the JVM default time zone and locale, so the output
            // shows the parsed instant in local time, whatever zone sUtcFormat read it in.
            SimpleDateFormat format = new SimpleDateFormat(temp);
            date = format.format(parse);
        } catch (ParseException e) {
            // The parse failure is only printed, and the method then returns null.
            e.printStackTrace();
        }
        return date;

    }

    /**
     * Same parse without formatting; returns null when DateTime does not match the parser.
     */
    public Date getDate() {
        Date date = null;
        try {
            date = TimeUtils.sUtcFormat.parse(mDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
