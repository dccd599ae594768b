/*
 * Holds one departure timer entry for Simple XML, adding an optional departure time to the start
 * time and time zone it inherits from AbsTimer; strict set to false lets reading skip unknown
 * child elements.
 */
package com.brivebex.vzt.library.departureTime;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class SingleTimer extends AbsTimer {

    /**
     * Left null when the element is absent from the input.
     */
    @Element(name = "departureTime", required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    private String mDepartureTime;

    public String getDepartureTime() {
        return mDepartureTime;
    }

    public void setDepartureTime(String departureTime) {
        mDepartureTime = departureTime;
    }

    @Override
    public String toString() {
        return "SingleTimer{" +
                "mStartTime='" + mStartTime + '\'' +
                ", mDepartureTime='" + mDepartureTime + '\'' +
                ", mTimeZone='" + mTimeZone + '\'' +
                '}';
    }
}
