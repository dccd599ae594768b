/*
 * Holds pricing policy values that Gson reads from JSON, binding each key to a field through
 * SerializedName and exposing each field through a plain getter and setter. Prices and the
 * discount stay as strings exactly as received, so callers must parse them before doing
 * arithmetic. The deposit-account flag is a primitive, so it reads false rather than null when the
 * key is missing.
 */
package com.brivebex.vzt.library.order.bean;

import com.google.gson.annotations.SerializedName;

public class PolicyInfo {

    @SerializedName("StartTime")
    private String mStartTime;
    @SerializedName("ElecPrice")
    private String mElecPrice;
    @SerializedName("ServicePrice")
    private String mServicePrice;
    @SerializedName("Discount")
    private String mDiscount;
    @SerializedName("CanUseDepositeAccount")
    private boolean canUseDepositeAccount;

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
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

    public String getDiscount() {
        return mDiscount;
    }

    public void setDiscount(String discount) {
        mDiscount = discount;
    }

    public boolean isCanUseDepositeAccount() {
        return canUseDepositeAccount;
    }

    public void setCanUseDepositeAccount(boolean canUseDepositeAccount) {
        this.canUseDepositeAccount = canUseDepositeAccount;
    }
}
