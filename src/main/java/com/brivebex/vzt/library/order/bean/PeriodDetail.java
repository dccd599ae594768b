/*
 * Gson fills this object for one pricing period from JSON, binding each key to a private string
 * field by reflection; it has no accessors and is visible only inside its package.
 */
package com.brivebex.vzt.library.order.bean;

import com.google.gson.annotations.SerializedName;

class PeriodDetail {
    @SerializedName("EndTime")
    private String mEndTime;

    @SerializedName("PeriodEMoney")
    private String mPeriodEMoney;

    @SerializedName("PeriodPower")
    private String mPeriodPower;

    @SerializedName("PeriodSMoney")
    private String mPeriodSMoney;

    @SerializedName("ServicePrice")
    private String mServicePrice;

    @SerializedName("StartTime")
    private String mStartTime;

    @SerializedName("ElecPrice")
    private String mElecPrice;

}
