/*
 * Serializable request that holds only the user info; serializing it also writes that object, so
 * that object must be serializable as well.
 */
package com.brivebex.vzt.library.order.bean;

import com.brivebex.vzt.library.base.BaseUserInfo;

import java.io.Serializable;

public class UnbindMobileRequest implements Serializable {
    private BaseUserInfo userInfo;

    public UnbindMobileRequest(BaseUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public BaseUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(BaseUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
