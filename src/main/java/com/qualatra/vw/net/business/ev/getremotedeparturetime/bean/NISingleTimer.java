/*
 * Holds a one-off departure timer: a departure time as a long, plus start time and time zone
 * strings. These are exposed to the SOAP layer in the index order 0 departureTime, 1 startTime, 2
 * timeZone. The handler's parseSingleTimerSoap fills only departureTime, so startTime and timeZone
 * stay null on parsed instances.
 */
package com.qualatra.vw.net.business.ev.getremotedeparturetime.bean;

import java.util.Hashtable;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

public class NISingleTimer implements KvmSerializable, Cloneable {

    private static final String PROPERTY_NAME_DEPARTURE_TIME = "departureTime";
    private static final String PROPERTY_NAME_START_TIME = "startTime";
    private static final String PROPERTY_NAME_TIME_ZONE = "timeZone";

    /**
     * Defaults to 0, which is also what a reply with an empty departureTime leaves.
     */
    private long departureTime;
    private String startTime;
    private String timeZone;


    public long getDepartureTime() {
        return departureTime;
    }


    public void setDepartureTime(long departureTime) {
        this.departureTime = departureTime;
    }


    public String getStartTime() {
        return startTime;
    }


    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }


    public String getTimeZone() {
        return timeZone;
    }


    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
        case 0:
            // Autoboxed to Long, matching the LONG_CLASS type declared in getPropertyInfo; indexes
            // outside 0 to 2 give null.
            return this.departureTime;
        case 1:
            return this.startTime;
        case 2:
            return this.timeZone;
        }
        return null;
    }


    @Override
    public int getPropertyCount() {
        // Must equal the three cases handled by the switches.
        return 3;
    }


    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
        case 0:
            // Index 0 needs a non-null Long: a null value fails unboxing with
            // NullPointerException, and any other type fails the cast.
            this.departureTime = (Long)value;
            break;
        case 1:
            this.startTime = (String)value;
            break;
        case 2:
            this.timeZone = (String)value;
            break;
        }
    }


    @SuppressWarnings({
            "unchecked",
            "rawtypes"
    })
    @Override
    public void getPropertyInfo(int index, Hashtable map, PropertyInfo info) {
        switch (index) {
        case 0:
            info.type = PropertyInfo.LONG_CLASS;
            info.name = PROPERTY_NAME_DEPARTURE_TIME;
            info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
            break;
        case 1:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = PROPERTY_NAME_START_TIME;
            info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
            break;
        case 2:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = PROPERTY_NAME_TIME_ZONE;
            info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
            break;
        default:
            break;
        }
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        // The shallow copy shares only immutable Strings and a primitive, so replacing a field in
        // one copy leaves the other unchanged.
        return super.clone();
    }


}
