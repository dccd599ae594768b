package com.brivebex.vzt.library.bean;

import java.util.List;

/**
 * Reply of the dealer search: code "0" on success and the dealers found.
 */
public class DearlresResponse {
    public String code;
    public String msg;
    private List<DealresModel> data;

    public List<DealresModel> getData() {
        return data;
    }

    public void setData(List<DealresModel> data) {
        this.data = data;
    }
}
