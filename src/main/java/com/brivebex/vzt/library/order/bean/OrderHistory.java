/*
 * One page of order history: Count, power and money totals from capitalized keys, paging numbers,
 * and the ChargeOrder entries on that page. All values are strings as Gson reads them, and getters
 * return them unchanged.
 */
package com.brivebex.vzt.library.order.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderHistory {
    /**
     * Fields are named exactly like their capitalized keys, while the accessors use the usual
     * camel case.
     */
    @SerializedName("Count")
    private String Count;
    @SerializedName("TotalPower")
    private String TotalPower;
    @SerializedName("TotalMoney")
    private String TotalMoney;
    /**
     * pageCount, pageNo and orderList have no SerializedName and are read from keys with these
     * exact names.
     */
    private String pageCount;
    private String pageNo;

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public String getTotalPower() {
        return TotalPower;
    }

    public void setTotalPower(String totalPower) {
        TotalPower = totalPower;
    }

    public String getTotalMoney() {
        return TotalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        TotalMoney = totalMoney;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * Entries are ChargeOrder, whose fields start non-null, so keys missing from an entry show
     * that class's initial values. The list itself is null if its key is absent.
     */
    private List<ChargeOrder> orderList;

    public List<ChargeOrder> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<ChargeOrder> orderList) {
        this.orderList = orderList;
    }

}
