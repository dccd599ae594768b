/*
 * Extends the base order with one pricing period's values, each kept as the raw string Gson reads
 * from the matching capitalized key. No value is parsed or checked, and each getter returns
 * exactly what was set.
 */
package com.brivebex.vzt.library.order.bean;

import com.google.gson.annotations.SerializedName;

public class ChargeDetail extends BaseOrder {
    @SerializedName("ElecPrice")
    private String mElecPrice;

    @SerializedName("ServicePrice")
    private String mServicePrice;

    @SerializedName("PeriodPower")
    private String mPeriodPower;

    @SerializedName("PeriodEMoney")
    private String mPeriodEMoney;

    /**
     * The JSON key is PeriodSMoney, while the field and its accessors drop the S; renaming either
     * side alone breaks the mapping.
     */
    @SerializedName("PeriodSMoney")
    private String mPeriodMoney;

    /**
     * Start and end come from DetailStartTime and DetailEndTime, not the plain StartTime and
     * EndTime keys used by the other order beans here.
     */
    @SerializedName("DetailStartTime")
    private String mStartTime;

    @SerializedName("DetailEndTime")
    private String mEndTime;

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

    public String getElecPrice() {
        return mElecPrice;
    }

    public void setElecPrice(String elecPrice) {
        mElecPrice = elecPrice;
    }

    public String getServicePrice() {
        return mServicePrice;
    }

    public void setServicePrice(String servicePrice) {
        mServicePrice = servicePrice;
    }

    public String getPeriodPower() {
        return mPeriodPower;
    }

    public void setPeriodPower(String periodPower) {
        mPeriodPower = periodPower;
    }

    public String getPeriodEMoney() {
        return mPeriodEMoney;
    }

    public void setPeriodEMoney(String periodEMoney) {
        mPeriodEMoney = periodEMoney;
    }

    public String getPeriodMoney() {
        return mPeriodMoney;
    }

    public void setPeriodMoney(String periodMoney) {
        mPeriodMoney = periodMoney;
    }
}
