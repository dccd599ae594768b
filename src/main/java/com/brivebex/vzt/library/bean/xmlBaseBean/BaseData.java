package com.brivebex.vzt.library.bean.xmlBaseBean;

/**
 *
 * 接口传数据的父类
 */
public interface BaseData {

    /**
     * get account id
     *
     * @return account id
     */
    String getAccountId();

    /**
     * set account id
     *
     * @param accountId this account id
     */
    void setAccountId(String accountId);

    /**
     * get vin
     *
     * @return vin
     */
    String getVin();

    /**
     * set vin
     *
     * @param vin this vin
     */
    void setVin(String vin);

    /**
     * get tcu id
     *
     * @return tcu id
     */
    String getTcuId();

    /**
     * set tcu id
     *
     * @param tcuId this vehicle id
     */
    void setTcuId(String tcuId);

}
