/*
 * Request body for sending an SMS that pairs a mobile number with the caller's user info. Java
 * serialization also writes userInfo, so that object must be serializable too or writing fails.
 */
package com.brivebex.vzt.library.order.bean;

import com.brivebex.vzt.library.base.BaseUserInfo;

import java.io.Serializable;

public class SendSMSRequest implements Serializable {

    private String mobilePhoneNo;
    private BaseUserInfo userInfo;

    public SendSMSRequest(String mobilePhoneNo, BaseUserInfo userInfo){
        this.mobilePhoneNo = mobilePhoneNo;
        this.userInfo = userInfo;
    }

    public String getMobilePhoneNo() {
        return mobilePhoneNo;
    }

    public void setMobilePhoneNo(String mobilePhoneNo) {
        this.mobilePhoneNo = mobilePhoneNo;
    }

    public BaseUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(BaseUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
