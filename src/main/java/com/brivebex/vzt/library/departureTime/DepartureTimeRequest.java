/*
 * Body of the timer-list request: a common header followed by the account and vehicle data, both
 * in the DepartureTime namespace.
 */
package com.brivebex.vzt.library.departureTime;

import com.brivebex.vzt.library.bean.xmlBaseBean.HeaderV12;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root
class DepartureTimeRequest {

    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Element(name = "Header")
    private HeaderV12 mHeader;

    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Element(name = "Data")
    private DepartureTimeRequestData mData;

    /**
     * Every new request gets an initialised header, so only the data has to be supplied.
     */
    public DepartureTimeRequest() {
        mHeader = new HeaderV12().init();
    }

    public HeaderV12 getHeader() {
        return mHeader;
    }

    public void setHeader(HeaderV12 header) {
        mHeader = header;
    }

    public DepartureTimeRequestData getData() {
        return mData;
    }

    public void setData(DepartureTimeRequestData data) {
        mData = data;
    }
}
