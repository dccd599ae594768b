/*
 * Cyclic timer element: adds a required weekday bit mask to the start time and time zone inherited
 * from AbsTimer, and prints all three in toString.
 */
package com.brivebex.vzt.library.departureTime;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * strict = false lets Simple XML skip unknown elements when reading this timer instead of failing.
 */
@Root(strict = false)
public class CyclicTimer extends AbsTimer{
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Element(name = "weekdayBitMask")
    private String mWeekdayBitMask;

    public String getWeekdayBitMask() {
        return mWeekdayBitMask;
    }

    public void setWeekdayBitMask(String mWeekdayBitMask) {

        this.mWeekdayBitMask = mWeekdayBitMask;
    }

    @Override
    public String toString() {
        return "CyclicTimer{" +
                "mStartTime='" + mStartTime + '\'' +
                ", mWeekdayBitMask='" + mWeekdayBitMask + '\'' +
                ", mTimeZone='" + mTimeZone + '\'' +
                '}';
    }
}
