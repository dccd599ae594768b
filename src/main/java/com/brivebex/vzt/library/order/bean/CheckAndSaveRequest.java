/*
 * Request object pairing a mobile phone number and verification code with a BaseUserInfo; all
 * three are set at construction and can be changed afterwards.
 */
package com.brivebex.vzt.library.order.bean;

import com.brivebex.vzt.library.base.BaseUserInfo;

import java.io.Serializable;

/**
 * Because this is Serializable, Java serialization of it also needs the held BaseUserInfo to be
 * serializable, or writing fails with NotSerializableException.
 */
public class CheckAndSaveRequest implements Serializable {
    private String mobilePhoneNo, verificationCode;
    private BaseUserInfo userInfo;

    /**
     * The only constructor takes all three values and accepts nulls without checks.
     */
    public CheckAndSaveRequest(String mobilePhoneNo, String verificationCode, BaseUserInfo userInfo) {
        this.mobilePhoneNo = mobilePhoneNo;
        this.verificationCode = verificationCode;
        this.userInfo = userInfo;
    }

    public String getMobilePhoneNo() {
        return mobilePhoneNo;
    }

    public void setMobilePhoneNo(String mobilePhoneNo) {
        this.mobilePhoneNo = mobilePhoneNo;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public BaseUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(BaseUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
