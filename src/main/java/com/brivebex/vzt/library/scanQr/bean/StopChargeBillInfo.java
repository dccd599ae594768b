/*
 * Holds bill details for a stopped charge on top of the inherited order fields: start and end
 * times, energy, electricity, service and total amounts, the vin, the station and a stop reason.
 * It only stores values and formats them in toString. No amount is computed or cross-checked, so
 * TotalAmount is not derived here from TotalElecMoney and TotalServiceMoney.
 */
package com.brivebex.vzt.library.scanQr.bean;

import com.brivebex.vzt.library.order.bean.BaseOrder;

public class StopChargeBillInfo extends BaseOrder {//账单明细

    private String address;
    /**
     * Times stay strings as received; no format is assumed or parsed here.
     */
    private String EndTime;
    private String StartTime;
    /**
     * The money and energy totals are 0.0 until set, so 0.0 can mean either absent or truly zero.
     */
    private double TotalElecMoney;
    private double TotalAmount;
    private double TotalPower;
    private double TotalServiceMoney;
    /**
     * Stored as given, without length or character checks.
     */
    private String vin;
    private String stationName;
    /**
     * A raw int code with no constants or range checks here.
     */
    private int StopReason;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public double getTotalElecMoney() {
        return TotalElecMoney;
    }

    public void setTotalElecMoney(double TotalElecMoney) {
        this.TotalElecMoney = TotalElecMoney;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(double TotalAmount) {
        this.TotalAmount = TotalAmount;
    }

    public double getTotalPower() {
        return TotalPower;
    }

    public void setTotalPower(double TotalPower) {
        this.TotalPower = TotalPower;
    }

    public double getTotalServiceMoney() {
        return TotalServiceMoney;
    }

    public void setTotalServiceMoney(double TotalServiceMoney) {
        this.TotalServiceMoney = TotalServiceMoney;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public int getStopReason() {
        return StopReason;
    }

    public void setStopReason(int StopReason) {
        this.StopReason = StopReason;
    }

    @Override
    public String toString() {
        // Prints its own fields before the inherited ones, such as orderId and mCPOId, which the
        // superclass must expose to this subclass.
        return "StopChargeBillInfo{" +
                "address='" + address + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", TotalElecMoney=" + TotalElecMoney +
                ", TotalAmount=" + TotalAmount +
                ", TotalPower=" + TotalPower +
                ", TotalServiceMoney=" + TotalServiceMoney +
                ", vin='" + vin + '\'' +
                ", stationName='" + stationName + '\'' +
                ", StopReason=" + StopReason +
                ", orderId='" + orderId + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", orderStatusMsg='" + orderStatusMsg + '\'' +
                ", mCPId='" + mCPId + '\'' +
                ", mCPOName='" + mCPOName + '\'' +
                ", mCPOId='" + mCPOId + '\'' +
                '}';
    }
}
