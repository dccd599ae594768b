/*
 * Carries the Header and Data children of the GetLastTripReport request, a TripStaticHeader and a
 * GetTripData; getGetTripEvn fills both before the envelope is sent.
 */
package com.brivebex.vzt.library.drivingData;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root
public class QueryTripDetails{


    @Element(name="Header")
    @Namespace(reference="http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1")
    private TripStaticHeader mHeader;


    public TripStaticHeader getHeader() {
        return mHeader;
    }

    public void setHeader(TripStaticHeader mHeader) {
        this.mHeader = mHeader;
    }

    public GetTripData getData() {
        return mData;
    }

    @Element(name = "Data")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1")
    private GetTripData mData;

    public void setData(GetTripData data) {
        this.mData = data;
    }
}
