/*
 * One entry of an order list: the base order plus start and end times, total power and total
 * amount from capitalized JSON keys, and a station name read from the key stationName.
 */
package com.brivebex.vzt.library.order.bean;

import com.google.gson.annotations.SerializedName;

public class ChargeOrder extends BaseOrder {
    /**
     * Each field starts with a non-null value. Gson builds this class through its no-argument
     * constructor, so any key missing from the JSON leaves that initial value in place rather than
     * null.
     */
    @SerializedName("StartTime")
    private String mStartTime = "2018-10-14 08:30";

    @SerializedName("EndTime")
    private String mEndTime = "2018-10-14 09:30";

    @SerializedName("TotalPower")
    private String mTotalPower = "0.6";

    @SerializedName("TotalAmount")
    private String mTotalAmount = "0.90";
    private String stationName = "望京国际商业中心公共充电站1";

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public String getTotalPower() {
        return mTotalPower;
    }

    public void setTotalPower(String totalPower) {
        mTotalPower = totalPower;
    }

    public String getTotalAmount() {
        return mTotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        mTotalAmount = totalAmount;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

}
