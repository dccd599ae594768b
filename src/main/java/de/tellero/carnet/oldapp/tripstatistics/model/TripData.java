/*
 * Holds one trip record read from XML through Simple XML, keeping the raw wire values and
 * converting them in its getters. Consumption and recuperation averages are stored as integer
 * tenths and exposed as floats, the trip type and report reason are stored as strings and mapped
 * to enums on each read, and the timestamp string is parsed into epoch milliseconds by one of two
 * parsers, chosen by the app's demo flag. equals and hashCode cover the same raw fields, while
 * compareTo orders trips only by the parsed timestamp.
 */
package de.tellero.carnet.oldapp.tripstatistics.model;

import android.text.TextUtils;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.utils.DateUtils;
import de.tellero.carnet.oldapp.utils.L;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets the XML reader skip elements this class does not declare, and required =
 * false on each field leaves a missing element at 0 or null.
 */
@Root(strict = false)
public class TripData implements Cloneable, Comparable<TripData> {

    @Element(required = false) private long tripID;
    /**
     * Kept as the raw string; getTripType maps it to an enum on every call.
     */
    @Element(required = false) private String tripType;

    /**
     * These four averages are stored in tenths: a raw 57 reads back as 5.7f.
     */
    @Element(required = false) private int averageAuxConsumerConsumption;
    @Element(required = false) private int averageElectricEngineConsumption;

    @Element(required = false) private int averageFuelConsumption;
    @Element(required = false) private int averageRecuperation;
    /**
     * Speed and the distance fields below are not scaled and are returned as stored.
     */
    @Element(required = false) private int averageSpeed;

    @Element(required = false) private int mileage;
    @Element(required = false) private int rangeGainDistance;
    @Element(required = false) private int startMileage;
    @Element(required = false) private int traveltime;
    @Element(required = false) private int zeroEmissionDistance;
    @Element(required = false) private String timestamp;

    /**
     * Raw string; getReportReason maps it, giving UNKNOWN for null or unmatched values.
     */
    @Element(required = false) private String reportReason;
    @Element(required = false) private int overallMileage;

    public TripType getTripType() {
        return TripType.fromValue(tripType);
    }

    public long getTripID() {
        return tripID;
    }

    public float getAverageAuxConsumerConsumption() {
        return averageAuxConsumerConsumption / 10.f;
    }

    public float getAverageElectricEngineConsumption() {
        return averageElectricEngineConsumption / 10.f;
    }

    /**
     * Scales to tenths and truncates toward zero: 5.79f becomes 57.9f and is stored as 57, so it
     * reads back as 5.7.
     */
    public void setAverageElectricEngineConsumption(float averageElectricEngineConsumption) {
        this.averageElectricEngineConsumption = (int)(averageElectricEngineConsumption * 10f);
    }

    public float getAverageFuelConsumption() {
        return averageFuelConsumption / 10.f;
    }

    /**
     * The float overload scales by 10; the int overload further down stores its argument as raw
     * tenths, so an int argument such as 57 means 5.7, not 57.
     */
    public void setAverageFuelConsumption(float value) {
        this.averageFuelConsumption = (int)(value * 10);
    }

    public float getAverageRecuperation() {
        return averageRecuperation / 10.f;
    }

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public int getRangeGainDistance() {
        return rangeGainDistance;
    }

    public int getStartMileage() {
        return startMileage;
    }

    public int getTraveltime() {
        return traveltime;
    }

    public void setTraveltime(int traveltime) {
        this.traveltime = traveltime;
    }

    public int getZeroEmissionDistance() {
        return zeroEmissionDistance;
    }

    public ReportReason getReportReason() {
        return ReportReason.fromValue(reportReason);
    }


    public int getOverallMileage() {
        return overallMileage;
    }

    /**
     * Returns epoch milliseconds, or 0 when the string is missing or cannot be parsed, so
     * unparseable trips sort before all others in compareTo.
     */
    public long getTimestamp() {
        long time = 0;

        // The demo flag selects the parser, so the same string can give different results
        // depending on app mode.
        if (ModApp.getInstance().getDemo()) {

            // Empty and null strings are skipped here and leave the result at 0; only
            // IllegalArgumentException from the parser is caught.
            if (!TextUtils.isEmpty(timestamp)) {
                try {
                    Date date = DateUtils.parseDateTime(timestamp).getTime();
                    time = date.getTime();
                }catch (IllegalArgumentException e) {
                    L.e(e);
                }
            }

        } else {
            // Expects an abbreviated English month, two-digit day, four-digit year, a comma, then
            // 24-hour hour and minute; the pattern has no zone, so the device's default time zone
            // applies.
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy, HH:mm", Locale.US);

            try {
                // An empty string is not filtered here; parse throws ParseException on it, which
                // is caught and leaves the result at 0.
                if (timestamp != null) {
                    time = sdf.parse(timestamp).getTime();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return time;
    }

    public String getTimestampString() {
        return timestamp;
    }
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Works in the scaled float values: raw engine 150, aux 20 and recuperation 30 give 15.0 + 2.0
     * - 3.0 = 14.0.
     */
    public float getAverageElectricOverAllConsumption() {
        return getAverageElectricEngineConsumption() + getAverageAuxConsumerConsumption() - getAverageRecuperation();
    }

    /**
     * Every field is a primitive or a String, so a shallow copy is enough and the clone shares no
     * mutable state with this object.
     */
    public TripData clone() {
        TripData trip;
        try {
            trip = (TripData) super.clone();
        } catch (CloneNotSupportedException e) {
            // The fallback copies each field by hand; a new field must be added both here and in
            // equals and hashCode.
            trip = new TripData();
            trip.tripID = tripID;
            trip.tripType = tripType;
            trip.averageSpeed = averageSpeed;
            trip.averageRecuperation = averageRecuperation;
            trip.averageFuelConsumption = averageFuelConsumption;
            trip.averageAuxConsumerConsumption = averageAuxConsumerConsumption;
            trip.averageElectricEngineConsumption = averageElectricEngineConsumption;       
            trip.zeroEmissionDistance = zeroEmissionDistance;
            trip.rangeGainDistance = rangeGainDistance;
            trip.overallMileage = overallMileage;
            trip.startMileage = startMileage;
            trip.mileage = mileage;
            trip.reportReason = reportReason;
            trip.traveltime = traveltime;
            trip.timestamp = timestamp;

            L.e(e);
        }
        return trip;
    }

    /**
     * Orders by parsed timestamp only, so two trips in the same minute compare as 0 even when
     * every other field differs.
     */
    @Override
    public int compareTo(TripData other) {
        long thisDate = getTimestamp();
        long otherDate = other.getTimestamp();

        // Uses explicit comparisons instead of subtracting the longs and casting to int, which
        // could overflow and flip the sign.
        return (thisDate < otherDate ? -1 : (thisDate == otherDate ? 0 : 1));
    }

    /**
     * Compares the raw stored values, so 5.7f and a raw 57 are the same value here.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TripData tripData = (TripData) o;

        if (tripID != tripData.tripID) return false;
        if (averageAuxConsumerConsumption != tripData.averageAuxConsumerConsumption) return false;
        if (averageElectricEngineConsumption != tripData.averageElectricEngineConsumption)
            return false;
        if (averageFuelConsumption != tripData.averageFuelConsumption) return false;
        if (averageRecuperation != tripData.averageRecuperation) return false;
        if (averageSpeed != tripData.averageSpeed) return false;
        if (mileage != tripData.mileage) return false;
        if (rangeGainDistance != tripData.rangeGainDistance) return false;
        if (startMileage != tripData.startMileage) return false;
        if (traveltime != tripData.traveltime) return false;
        if (zeroEmissionDistance != tripData.zeroEmissionDistance) return false;
        if (overallMileage != tripData.overallMileage) return false;
        // TextUtils.equals treats two nulls as equal, matching the null-to-zero handling in
        // hashCode.
        if (!TextUtils.equals(tripType, tripData.tripType)) return false;
        if (!TextUtils.equals(timestamp, tripData.timestamp)) return false;
        return TextUtils.equals(reportReason, tripData.reportReason);

    }

    /**
     * Folds the same fields that equals compares, so equal trips always give equal hashes.
     */
    @Override
    public int hashCode() {
        // XORs the upper 32 bits of the long into the lower 32 before truncating to int.
        int result = (int) (tripID ^ (tripID >>> 32));
        result = 31 * result + (tripType != null ? tripType.hashCode() : 0);
        result = 31 * result + averageAuxConsumerConsumption;
        result = 31 * result + averageElectricEngineConsumption;
        result = 31 * result + averageFuelConsumption;
        result = 31 * result + averageRecuperation;
        result = 31 * result + averageSpeed;
        result = 31 * result + mileage;
        result = 31 * result + rangeGainDistance;
        result = 31 * result + startMileage;
        result = 31 * result + traveltime;
        result = 31 * result + zeroEmissionDistance;
        result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
        result = 31 * result + (reportReason != null ? reportReason.hashCode() : 0);
        result = 31 * result + overallMileage;
        return result;
    }

    public void setTripID(long tripID) {
        this.tripID = tripID;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    /**
     * Takes raw tenths, unlike a float overload: 57 is stored as is and reads back as 5.7f.
     */
    public void setAverageAuxConsumerConsumption(int averageAuxConsumerConsumption) {
        this.averageAuxConsumerConsumption = averageAuxConsumerConsumption;
    }

    /**
     * Overloads the float setter above; an int argument binds here and is stored unscaled as
     * tenths, so 5 means 0.5.
     */
    public void setAverageElectricEngineConsumption(int averageElectricEngineConsumption) {
        this.averageElectricEngineConsumption = averageElectricEngineConsumption;
    }

    public void setAverageFuelConsumption(int averageFuelConsumption) {
        this.averageFuelConsumption = averageFuelConsumption;
    }

    public void setAverageRecuperation(int averageRecuperation) {
        this.averageRecuperation = averageRecuperation;
    }

    public void setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setRangeGainDistance(int rangeGainDistance) {
        this.rangeGainDistance = rangeGainDistance;
    }

    public void setStartMileage(int startMileage) {
        this.startMileage = startMileage;
    }

    public void setZeroEmissionDistance(int zeroEmissionDistance) {
        this.zeroEmissionDistance = zeroEmissionDistance;
    }

    public void setReportReason(String reportReason) {
        this.reportReason = reportReason;
    }

    public void setOverallMileage(int overallMileage) {
        this.overallMileage = overallMileage;
    }
}
