/*
 * Pile details layered on the base order: period count, equipment name and type, a list of
 * PolicyInfo entries, and station name, address and prepaid amount. Capitalized keys map through
 * SerializedName, and the last three fields use their own names as keys.
 */
package com.brivebex.vzt.library.order.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChargingPileInfo extends BaseOrder {
    @SerializedName("SumPeriod")
    private String mSumPeriod;
    @SerializedName("EquipmentName")
    private String mEquipmentName;

    @SerializedName("EquipmentType")
    private String mEquipmentType;
    /**
     * No SerializedName, so Gson expects the JSON keys stationName, address and prepaidAmount;
     * prepaidAmount stays a string and is never parsed here.
     */
    private String stationName, address, prepaidAmount;

    /**
     * Null when the PolicyInfos key is absent. The getter returns this list itself, not a copy.
     */
    @SerializedName("PolicyInfos")
    private List<PolicyInfo> mPolicyInfos;

    public String getSumPeriod() {
        return mSumPeriod;
    }

    public void setSumPeriod(String sumPeriod) {
        mSumPeriod = sumPeriod;
    }

    public String getEquipmentName() {
        return mEquipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        mEquipmentName = equipmentName;
    }

    public String getEquipmentType() {
        return mEquipmentType;
    }

    public void setEquipmentType(String equipmentType) {
        mEquipmentType = equipmentType;
    }

    public List<PolicyInfo> getPolicyInfos() {
        return mPolicyInfos;
    }

    public void setPolicyInfos(List<PolicyInfo> policyInfos) {
        mPolicyInfos = policyInfos;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrepaidAmount() {
        return prepaidAmount;
    }

    public void setPrepaidAmount(String prepaidAmount) {
        this.prepaidAmount = prepaidAmount;
    }

    @Override
    public String toString() {
        // Prints this class's fields first, then the inherited base fields, read directly because
        // they are public. mPolicyInfos appears through the list's own toString.
        return "ChargingPileInfo{" +
                "mSumPeriod='" + mSumPeriod + '\'' +
                ", mEquipmentName='" + mEquipmentName + '\'' +
                ", mEquipmentType='" + mEquipmentType + '\'' +
                ", stationName='" + stationName + '\'' +
                ", address='" + address + '\'' +
                ", prepaidAmount='" + prepaidAmount + '\'' +
                ", mPolicyInfos=" + mPolicyInfos +
                ", orderId='" + orderId + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", orderStatusMsg='" + orderStatusMsg + '\'' +
                ", mCPId='" + mCPId + '\'' +
                ", mCPOName='" + mCPOName + '\'' +
                ", mCPOId='" + mCPOId + '\'' +
                '}';
    }
}
