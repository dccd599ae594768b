/*
 * Charging figures for an order. It holds currents and voltages labelled A, B and C, Soc, sample
 * and start times, power and money totals, and a list of PeriodDetail entries, all kept as the
 * values Gson reads. Station, vehicle and user identifiers are plain fields keyed by their own
 * names. Nothing here is computed; every getter returns the stored value as is.
 */
package com.brivebex.vzt.library.order.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 充电进度信息
 */
public class ChargingInfo extends BaseOrder {
    /**
     * Each measurement stays the raw JSON string, so callers must parse it and handle null or
     * non-numeric text themselves.
     */
    @SerializedName("CurrentA")
    private String mCurrentA;

    @SerializedName("CurrentB")
    private String mCurrentB;

    @SerializedName("CurrentC")
    private String mCurrentC;

    /**
     * Unlike the neighbouring fields, these lack the m prefix; their getters and setters read and
     * assign the capitalized field directly.
     */
    @SerializedName("VoltageA")
    private String VoltageA;

    @SerializedName("VoltageB")
    private String VoltageB;

    @SerializedName("VoltageC")
    private String VoltageC;

    @SerializedName("Soc")
    private String mSoc;

    /**
     * SampleTime and StartTime are separate keys; nothing here checks their order or format.
     */
    @SerializedName("SampleTime")
    private String mSampleTime;

    @SerializedName("StartTime")
    private String mStartTime;

    @SerializedName("TotalPower")
    private String mTotalPower;

    @SerializedName("ElecMoney")
    private String mElecMoney;

    @SerializedName("ServiceMoney")
    private String mServiceMoney;

    /**
     * The key is Totalmoney with a lower-case m, unlike TotalPower, and the accessor names keep
     * that spelling.
     */
    @SerializedName("Totalmoney")
    private String mTotalmoney;

    /**
     * Null when the JSON has no PeriodDetails key. The getter returns the stored list itself, so a
     * caller that changes it changes this object.
     */
    @SerializedName("PeriodDetails")
    private List<PeriodDetail> mPeriodDetails;

    /**
     * Kept as a string like the other numbers; nothing here ties it to the size of mPeriodDetails.
     */
    @SerializedName("SumPeriod")
    private String mSumPeriod;

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    /**
     * With no SerializedName, Gson maps these to keys named orderTime, vin, userId, stationId and
     * stationName.
     */
    private String orderTime, vin, userId, stationId, stationName;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getCurrentA() {
        return mCurrentA;
    }

    public void setCurrentA(String currentA) {
        mCurrentA = currentA;
    }

    public String getCurrentB() {
        return mCurrentB;
    }

    public void setCurrentB(String currentB) {
        mCurrentB = currentB;
    }

    public String getCurrentC() {
        return mCurrentC;
    }

    public void setCurrentC(String currentC) {
        mCurrentC = currentC;
    }

    public String getVoltageA() {
        return VoltageA;
    }

    public void setVoltageA(String voltageA) {
        VoltageA = voltageA;
    }

    public String getVoltageB() {
        return VoltageB;
    }

    public void setVoltageB(String voltageB) {
        VoltageB = voltageB;
    }

    public String getVoltageC() {
        return VoltageC;
    }

    public void setVoltageC(String voltageC) {
        VoltageC = voltageC;
    }

    public String getSoc() {
        return mSoc;
    }

    public void setSoc(String soc) {
        mSoc = soc;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public String getSampleTime() {
        return mSampleTime;
    }

    public void setSampleTime(String sampleTime) {
        mSampleTime = sampleTime;
    }

    public String getTotalPower() {
        return mTotalPower;
    }

    public void setTotalPower(String totalPower) {
        mTotalPower = totalPower;
    }

    public String getElecMoney() {
        return mElecMoney;
    }

    public void setElecMoney(String elecMoney) {
        mElecMoney = elecMoney;
    }

    public String getServiceMoney() {
        return mServiceMoney;
    }

    public void setServiceMoney(String serviceMoney) {
        mServiceMoney = serviceMoney;
    }

    public String getTotalmoney() {
        return mTotalmoney;
    }

    public void setTotalmoney(String totalmoney) {
        mTotalmoney = totalmoney;
    }

    public String getSumPeriod() {
        return mSumPeriod;
    }

    public void setSumPeriod(String sumPeriod) {
        mSumPeriod = sumPeriod;
    }

    public List<PeriodDetail> getPeriodDetails() {
        return mPeriodDetails;
    }

    public void setPeriodDetails(List<PeriodDetail> periodDetails) {
        mPeriodDetails = periodDetails;
    }
}
