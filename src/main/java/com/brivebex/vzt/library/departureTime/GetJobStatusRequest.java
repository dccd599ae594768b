/*
 * Payload for the job-status call, used with GetJobStatusRequestEnv. It carries a header plus the
 * account, TCU, VIN, event transaction id and request type, all written inside a v11:Data element.
 */
package com.brivebex.vzt.library.departureTime;

import com.brivebex.vzt.library.bean.xmlBaseBean.BaseData;
import com.brivebex.vzt.library.bean.xmlBaseBean.HeaderV12;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root
class GetJobStatusRequest implements BaseData {

    /**
     * Unlike DepartureTimeRequest, no header is created here, so the caller must set one before
     * serializing.
     */
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Element(name = "Header")
    private HeaderV12 mHeader;


    /**
     * Every data field is required, so each must be non-null when the request is written.
     */
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Path("v11:Data")
    @Element(name = "AccountId")
    private String mAccountId;

    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Path("v11:Data")
    @Element(name = "TCUID")
    private String mTcuId;

    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Path("v11:Data")
    @Element(name = "VIN")
    private String mVin;

    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Path("v11:Data")
    @Element(name = "EventTransId")
    private String mEventTransId;

    /**
     * Defaults to the profile-update request type, so callers only need to change it for another
     * job type.
     */
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Path("v11:Data")
    @Element(name = "requestType")
    private String mRequestType = "setRDTProfiles";

    public GetJobStatusRequest() {
    }

    public HeaderV12 getHeader() {
        return mHeader;
    }

    public void setHeader(HeaderV12 header) {
        mHeader = header;
    }

    @Override
    public String getAccountId() {
        return mAccountId;
    }

    @Override
    public void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    @Override
    public String getTcuId() {
        return mTcuId;
    }

    @Override
    public void setTcuId(String tcuId) {
        mTcuId = tcuId;
    }

    @Override
    public String getVin() {
        return mVin;
    }

    @Override
    public void setVin(String vin) {
        mVin = vin;
    }

    public String getEventTransId() {
        return mEventTransId;
    }

    public void setEventTransId(String eventTransId) {
        mEventTransId = eventTransId;
    }

    public String getRequestType() {
        return mRequestType;
    }

    public void setRequestType(String requestType) {
        mRequestType = requestType;
    }
}
