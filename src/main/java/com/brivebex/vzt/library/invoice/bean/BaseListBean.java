package com.brivebex.vzt.library.invoice.bean;

import java.util.List;

/**
 * One page of a list reply: the rows (list, or orders for the "all orders" query), the page
 * number and count, and the totals.
 */
public class BaseListBean<T> {
    private List<T> list;
    private List<T> orders;
    private String pageNum;
    private String pageCount;
    private String totalCount;
    private String totalAmount;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public List<T> getOrders() {
        return orders;
    }

    public void setOrders(List<T> orders) {
        this.orders = orders;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /** True on the last page: no page count, or the page number has reached it. */
    public boolean isEnd() {
        try {
            return pageCount == null || Integer.parseInt(pageNum) >= Integer.parseInt(pageCount);
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
