/*
 * Identifies the account and vehicle whose departure timers are requested, written as the Data
 * element of DepartureTimeRequest.
 */
package com.brivebex.vzt.library.departureTime;

import com.brivebex.vzt.library.bean.xmlBaseBean.BaseData;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root
class DepartureTimeRequestData implements BaseData {


    /**
     * Each of the four elements is optional, so Simple XML leaves a field out of the request when
     * it is null instead of throwing.
     */
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Element(name = "accountId", required = false)
    private String mAccountId;


    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Element(name = "vin", required = false)
    private String mVin;

    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Element(name = "tcuId", required = false)
    private String mTcuId;


    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1")
    @Element(name = "userId", required = false)
    private String mUserId;

    @Override
    public String getAccountId() {
        return mAccountId;
    }

    @Override
    public void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    @Override
    public String getVin() {
        return mVin;
    }

    @Override
    public void setVin(String vin) {
        mVin = vin;
    }

    @Override
    public String getTcuId() {
        return mTcuId;
    }

    @Override
    public void setTcuId(String tcuId) {
        mTcuId = tcuId;
    }

    /**
     * userId is not part of BaseData and is only reachable through this class.
     */
    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }
}
