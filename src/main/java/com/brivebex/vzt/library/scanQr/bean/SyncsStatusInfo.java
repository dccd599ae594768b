/*
 * Holds charging status values on top of the inherited order fields: state of charge, current,
 * voltage, energy, electricity, service and total money, a vin, and sample, start and order times.
 * Values are stored as given and printed by toString; none is derived from another. Totalmoney is
 * therefore not checked against ElecMoney plus ServiceMoney. Four string constants sit beside the
 * equipmentType field they share a type with.
 */
package com.brivebex.vzt.library.scanQr.bean;

import com.brivebex.vzt.library.order.bean.BaseOrder;

public class SyncsStatusInfo extends BaseOrder {

    /**
     * A double as received; no range such as 0 to 100 is enforced here.
     */
    private double Soc;
    private String StartTime;
    private double ServiceMoney;
    private String userId;
    /**
     * SampleTime, StartTime and orderTime stay strings; no time format is parsed here.
     */
    private String SampleTime;
    private double CurrentA;
    private double TotalPower;
    private String orderTime;
    private double Totalmoney;
    private double VoltageA;
    private String vin;
    private double ElecMoney;
    /**
     * A String here, unlike the int EquipmentType in ChargingPoleStatusByQRcodeInfo. Compare it
     * with the Type_ constants using equals, not ==.
     */
    private String equipmentType;
    /**
     * These are compile-time constants, so callers get the values inlined and must be recompiled
     * if one changes. Because they are static, Gson leaves them out when serializing.
     */
    public final static String Type_1 = "1";
    public final static String Type_2 = "2";
    public final static String Type_3 = "3";
    public final static String Type_4 = "4";

    public double getSoc() {
        return Soc;
    }

    public void setSoc(double Soc) {
        this.Soc = Soc;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public double getServiceMoney() {
        return ServiceMoney;
    }

    public void setServiceMoney(double ServiceMoney) {
        this.ServiceMoney = ServiceMoney;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSampleTime() {
        return SampleTime;
    }

    public void setSampleTime(String SampleTime) {
        this.SampleTime = SampleTime;
    }

    public double getCurrentA() {
        return CurrentA;
    }

    public void setCurrentA(double CurrentA) {
        this.CurrentA = CurrentA;
    }

    public double getTotalPower() {
        return TotalPower;
    }

    public void setTotalPower(double TotalPower) {
        this.TotalPower = TotalPower;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public double getTotalmoney() {
        return Totalmoney;
    }

    public void setTotalmoney(double Totalmoney) {
        this.Totalmoney = Totalmoney;
    }

    public double getVoltageA() {
        return VoltageA;
    }

    public void setVoltageA(double VoltageA) {
        this.VoltageA = VoltageA;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(String equipmentType) {
        this.equipmentType = equipmentType;
    }

    public double getElecMoney() {
        return ElecMoney;
    }

    public void setElecMoney(double ElecMoney) {
        this.ElecMoney = ElecMoney;
    }

    @Override
    public String toString() {
        // equipmentType comes last, after the inherited order fields, and the static Type_
        // constants are not printed.
        return "SyncsStatusInfo{" +
                "Soc=" + Soc +
                ", StartTime='" + StartTime + '\'' +
                ", ServiceMoney=" + ServiceMoney +
                ", userId='" + userId + '\'' +
                ", SampleTime='" + SampleTime + '\'' +
                ", CurrentA=" + CurrentA +
                ", TotalPower=" + TotalPower +
                ", orderTime='" + orderTime + '\'' +
                ", Totalmoney=" + Totalmoney +
                ", VoltageA=" + VoltageA +
                ", vin='" + vin + '\'' +
                ", ElecMoney=" + ElecMoney +
                ", orderId='" + orderId + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", orderStatusMsg='" + orderStatusMsg + '\'' +
                ", mCPId='" + mCPId + '\'' +
                ", mCPOName='" + mCPOName + '\'' +
                ", mCPOId='" + mCPOId + '\'' +
                ", equipmentType='" + equipmentType + '\'' +
                '}';
    }
}
