/*
 * Request Data element holding the account id, TCU id and VIN, all in the trip statistics
 * namespace, plus the trip type. It implements BaseData so shared code can fill the ids, and
 * getGetTripEvn sets the trip type.
 */
package com.brivebex.vzt.library.drivingData;

import com.brivebex.vzt.library.bean.xmlBaseBean.BaseData;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root
public class GetTripData implements BaseData {


    /**
     * Marked required, so Simple XML expects a value for each of the three ids when the request is
     * written.
     */
    @Element(name="AccountId",required=true)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1")
    private String mAccountId;

    @Element(name="TCUID",required=true)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1")
    private String mTcuId;

    @Element(name="VIN",required=true)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1")
    private String mVin;

    /**
     * Default trip type, used when setTripType is never called; DrivingDataRepository always calls
     * it.
     */
    private final String TRIP_TIME = "LastTrip";
    @Element(name="TripType")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1")
    private String mTripType = TRIP_TIME;

    public String getTripType() {
        return mTripType;
    }

    public void setTripType(String mTripType) {
        this.mTripType = mTripType;
    }

    public GetTripData(){

    }

    @Override
    public String getAccountId() {
        return mAccountId;
    }

    @Override
    public void setAccountId(String mAccountId) {
        this.mAccountId = mAccountId;
    }

    @Override
    public String getTcuId() {
        return mTcuId;
    }

    @Override
    public void setTcuId(String mTcuId) {
        this.mTcuId = mTcuId;
    }

    @Override
    public String getVin() {
        return mVin;
    }

    @Override
    public void setVin(String mVin) {
        this.mVin = mVin;
    }
}
