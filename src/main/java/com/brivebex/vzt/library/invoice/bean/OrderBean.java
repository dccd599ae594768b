/*
 * Gson model of one order offered for invoicing, plus a local selection flag. Order fields map to
 * JSON keys through @SerializedName and are plain get/set pairs; isSelect carries no key
 * annotation and is changed only through the two setSelect overloads.
 */
package com.brivebex.vzt.library.invoice.bean;

import com.google.gson.annotations.SerializedName;

public class OrderBean {
    @SerializedName("totalAmount")
    private int totalAmount;                //总金额
    @SerializedName("totalPowerConsumption")
    private double totalPowerConsumption;    //总电量
    @SerializedName("connectorId")
    private String connectorId;             //枪ID
    @SerializedName("orderId")
    private String orderId;                 //订单id
    @SerializedName("stationName")
    private String stationName;           //场站名
    @SerializedName("endTime")
    private String endTime;                 //结束时间
    @SerializedName("operatorId")
    private String operatorId;              //第三方企业号
    @SerializedName("reserve")
    private String reserve;                 //保留字段

    /**
     * Defaults to false until one of the setSelect overloads changes it.
     */
    private boolean isSelect;

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getTotalPowerConsumption() {
        return totalPowerConsumption;
    }

    public void setTotalPowerConsumption(double totalPowerConsumption) {
        this.totalPowerConsumption = totalPowerConsumption;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getConnectorId() {
        return connectorId;
    }

    public void setConnectorId(String connectorId) {
        this.connectorId = connectorId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    /**
     * Toggles rather than sets: two calls restore the original state.
     */
    public void setSelect() {
        isSelect = !isSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    /**
     * Sets the flag outright and returns this so it can be chained, for example new
     * OrderBean().setSelect(true).
     */
    public OrderBean setSelect(boolean select) {
        isSelect = select;
        return this;
    }
}
