/*
 * Mutable row for the charging detail view, implementing its Item interface. Times and fees start
 * with fixed text, so a fresh row reads as a zero-fee period, while the price starts null and
 * highlighting starts off.
 */
package com.brivebex.vzt.library.order.bean;

import com.brivebex.vzt.library.View.VztChargingDetailView;

public class ChargingItemImpl implements VztChargingDetailView.Item {
    private String mStartTime = "08:00";
    private String mEndTime = "09:00";
    private String mElcFee = "0.00";
    private String mServiceFee = "0.00";
    private String mPrice;
    private boolean isHighLight;

    public ChargingItemImpl() {
    }

    @Override
    public String getStartTime() {
        return mStartTime;
    }

    /**
     * The four time and fee setters return this, so a row can be built in one chained expression.
     * setPrice and setHighLight return nothing and must be called separately.
     */
    public ChargingItemImpl setStartTime(String startTime) {
        mStartTime = startTime;
        return this;
    }

    @Override
    public String getEndTime() {
        return mEndTime;
    }

    public ChargingItemImpl setEndTime(String endTime) {
        mEndTime = endTime;
        return this;
    }

    @Override
    public String getElcFee() {
        return mElcFee;
    }

    public ChargingItemImpl setElcFee(String elcFee) {
        mElcFee = elcFee;
        return this;
    }

    @Override
    public String getServiceFee() {
        return mServiceFee;
    }

    public ChargingItemImpl setServiceFee(String serviceFee) {
        mServiceFee = serviceFee;
        return this;
    }

    @Override
    public boolean isHighLight() {
        return isHighLight;
    }

    /**
     * Overrides the interface method, hence the void return that stops it joining the chained
     * setters.
     */
    @Override
    public void setHighLight(boolean highLight) {
        isHighLight = highLight;
    }

    @Override
    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        mPrice = price;
    }
}
