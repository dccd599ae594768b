package com.brivebex.vzt.library.ui.event;

/**
 * Login progress (a value of Information such as LOGIN_SUCCESS or LOGIN_EXIT) with the user's
 * name and password.
 */
public class EventBusLoginStatus {
    private final String status;
    private final String userName;
    private final String password;

    public EventBusLoginStatus(String status, String userName, String password) {
        this.status = status;
        this.userName = userName;
        this.password = password;
    }

    public String getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
