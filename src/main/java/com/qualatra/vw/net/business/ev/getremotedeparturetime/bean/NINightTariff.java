/*
 * Stores one night tariff window as a start and an end time, each kept in two forms so the local
 * and UTC copies stay in step. setStartTime and setEndTime derive the UTC copy through
 * NITimeUtils, and setProperty, used while reading SOAP, derives the local copy the other way. The
 * handler converts the reply's UTC text to local before calling the setters, which then rebuild
 * the UTC copy. getProperty, setProperty and getPropertyInfo share one index order: 0 for start
 * and 1 for end.
 */
package com.qualatra.vw.net.business.ev.getremotedeparturetime.bean;

import com.qualatra.vw.net.core.util.NITimeUtils;

import java.util.Hashtable;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

/**
 * Night tariff window. The getters return local times, but the SOAP properties carry the UTC
 * copies.
 */
public class NINightTariff implements KvmSerializable, Cloneable {

    private static final String PROPERTY_NAME_START_TIME = "startTime";
    private static final String PROPERTY_NAME_END_TIME = "endTime";


    private String startTime;
    /**
     * UTC twin of startTime; it is written only together with startTime, by setStartTime or
     * setProperty.
     */
    private String startTimeUtc;
    public String getStartTime() {
        return startTime;
    }


    // Keeps the UTC form used for serialization in step with the local time
    public void setStartTime(String startTime) {
        this.startTime = startTime;
        this.startTimeUtc = NITimeUtils.adjustTimezoneBjToUtc(this.startTime);
    }


    public String getEndTime() {
        return endTime;
    }


    public void setEndTime(String endTime) {
        this.endTime = endTime;
        this.endTimeUtc = NITimeUtils.adjustTimezoneBjToUtc(this.endTime);
    }

    /**
     * Declared below the accessors but paired like the start fields: endTimeUtc is rewritten
     * whenever endTime changes.
     */
    private String endTime;
    private String endTimeUtc;


    @Override
    public Object getProperty(int index) {
        // Hands the serializer the UTC copies; any index other than 0 or 1 yields null.
        switch (index) {
        case 0:
            return this.startTimeUtc;
        case 1:
            return this.endTimeUtc;
        }
        return null;
    }


    @Override
    public int getPropertyCount() {
        // Must equal the number of cases handled in getProperty and getPropertyInfo.
        return 2;
    }


    /**
     * Takes the UTC value and keeps the local time in step, as the setters do the other way.
     */
    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
        case 0:
            this.startTimeUtc = (String)value;
            this.startTime = NITimeUtils.adjustTimezoneUtcToBj(this.startTimeUtc);
            break;
        case 1:
            this.endTimeUtc = (String)value;
            this.endTime = NITimeUtils.adjustTimezoneUtcToBj(this.endTimeUtc);
            break;
        }
    }


    @SuppressWarnings({
            "rawtypes",
            "unchecked"
    })
    @Override
    public void getPropertyInfo(int index, Hashtable map, PropertyInfo info) {
        switch (index) {
        case 0:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = PROPERTY_NAME_START_TIME;
            info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
            break;
        case 1:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = PROPERTY_NAME_END_TIME;
            info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1";
            break;
        default:
            break;
        }
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        // The shallow copy from Object.clone shares only immutable Strings, so the two copies
        // cannot affect each other.
        return super.clone();
    }

}
