/*
 * Mutable holder for seven string filter settings, each reached through a getter and setter pair.
 * Nothing is checked or defaulted, so any setting that was never set reads back as null.
 */
package com.brivebex.vzt.library.charging.bean;

/**
 * 充电桩筛选数据管理
 */

public class FilterBean {

    private String parkFee;

    private String businessHours;

    /**
     * This field is capitalised, so setSort can assign it without this because the parameter name
     * sort differs in case.
     */
    private String Sort;

    private String bookable;

    /**
     * getCP_Status and setCP_Status keep the underscore, and the setter needs this because its
     * parameter has the same name.
     */
    private String CP_Status;

    private String chargeMode;

    private String cps_type;

    public String getParkFee() {
        return parkFee;
    }

    public void setParkFee(String parkFee) {
        this.parkFee = parkFee;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public String getSort() {
        return Sort;
    }

    public void setSort(String sort) {
        Sort = sort;
    }

    public String getBookable() {
        return bookable;
    }

    public void setBookable(String bookable) {
        this.bookable = bookable;
    }

    public String getCP_Status() {
        return CP_Status;
    }

    public void setCP_Status(String CP_Status) {
        this.CP_Status = CP_Status;
    }

    public String getChargeMode() {
        return chargeMode;
    }

    public void setChargeMode(String chargeMode) {
        this.chargeMode = chargeMode;
    }

    public String getCps_type() {
        return cps_type;
    }

    public void setCps_type(String cps_type) {
        this.cps_type = cps_type;
    }
}
