/*
 * Holds an account status code and its message as two independent strings that can be set and read
 * without any checks; both start null.
 */
package com.brivebex.vzt.library.order.bean;

public class AccountStatus {
    private String accountStatusCode, accountStatusMsg;

    public AccountStatus() {
    }

    public String getAccountStatusCode() {
        return accountStatusCode;
    }

    public void setAccountStatusCode(String accountStatusCode) {
        this.accountStatusCode = accountStatusCode;
    }

    public String getAccountStatusMsg() {
        return accountStatusMsg;
    }

    public void setAccountStatusMsg(String accountStatusMsg) {
        this.accountStatusMsg = accountStatusMsg;
    }
}
