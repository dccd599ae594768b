/*
 * Base for timer elements: holds an optional start time and an optional time zone, both mapped by
 * Simple XML in the departure-time namespace.
 */
package com.brivebex.vzt.library.departureTime;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

public class AbsTimer {
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Element(name = "startTime", required = false)
    protected String mStartTime;
    /**
     * Starts as GMT, so a timer whose XML has no timeZone element, or one built in code without
     * setTimeZone, reports GMT.
     */
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Element(name = "timeZone", required = false)
    protected String mTimeZone = "GMT";//默认单位GMT


    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String mStartTime) {
        this.mStartTime = mStartTime;
    }


    public String getTimeZone() {
        return mTimeZone;
    }

    public void setTimeZone(String mTimeZone) {
        this.mTimeZone = mTimeZone;
    }

}
