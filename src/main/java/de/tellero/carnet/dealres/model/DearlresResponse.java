package de.tellero.carnet.dealres.model;

import java.util.List;

/**
 * Reply of the dealer search: a result code ("0" for success), a message and the dealers found.
 */
public class DearlresResponse {

    private String code;
    private String msg;
    private List<DealresModel> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * May be null when the reply carries no list.
     */
    public List<DealresModel> getData() {
        return data;
    }
}
