/*
 * Holds one reply entry for a lookup by VIN: the account, the VIN and the TCU id, kept as plain
 * strings with no checks.
 */
package com.brivebex.vzt.library.bean;

/**
 * 通过VIN码获取AccountId和TcuId的返回信息
 */

public class UserAccount {

    /**
     * 该用户的账号
     */
    private String userAccounts;


    /**
     * 该用户车的VIN
     */
    private String vin;


    /**
     *
     * 该账号对应车的TCUID
     */
    private String tcuId;



    /**
     * getUserAccount and setUserAccount read and write the field userAccounts.
     */
    public String getUserAccount() {
        return userAccounts;
    }

    public void setUserAccount(String userAccount) {
        this.userAccounts = userAccount;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getTcuId() {
        return tcuId;
    }

    public void setTcuId(String tcuId) {
        this.tcuId = tcuId;
    }

}
