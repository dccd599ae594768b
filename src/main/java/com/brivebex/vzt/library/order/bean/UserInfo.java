package com.brivebex.vzt.library.order.bean;

/**
 * The charging account of the user: user id, bound mobile number and e-mail. errorCode "000000"
 * means the query succeeded.
 */
public class UserInfo {
    public static final String SUCCESS_CODE = "000000";

    private String errorCode;
    private String userId;
    private String mobilePhoneNo;
    private String email;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobilePhoneNo() {
        return mobilePhoneNo;
    }

    public void setMobilePhoneNo(String mobilePhoneNo) {
        this.mobilePhoneNo = mobilePhoneNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(errorCode);
    }

    /** True when a mobile number is bound. */
    public boolean isPhone() {
        return mobilePhoneNo != null && !mobilePhoneNo.isEmpty();
    }
}
