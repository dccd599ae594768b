/*
 * Holds a trip type and a list of trip response records for posting as an event. The class has
 * only the default constructor, so the fields start as null or false and are filled through
 * setters.
 */
package com.brivebex.vzt.library.eventbus;

import com.brivebex.vzt.library.drivingData.TripResponseData;

import java.util.List;

public class DrivingDataEvent {

    private String mTripType;
    private List<TripResponseData> mDrivingDataList;

    private boolean isSuccess;

    public List<TripResponseData> getDrivingDataList() {
        return mDrivingDataList;
    }

    public void setDrivingDataList(final List<TripResponseData> mDrivingDataList) {
        this.mDrivingDataList = mDrivingDataList;
    }


    /**
     * Despite its name, this method sets the flag rather than reading it.
     */
    public void isSuccess(final boolean isSuccess) {
        this.isSuccess = isSuccess;
    }


    public String getTripType() {
        return mTripType;
    }

    public void setTripType(final String mTripType) {
        this.mTripType = mTripType;
    }
}
