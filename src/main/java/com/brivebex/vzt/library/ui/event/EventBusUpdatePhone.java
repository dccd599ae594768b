package com.brivebex.vzt.library.ui.event;

/**
 * The bound mobile number changed (empty when it was removed).
 */
public class EventBusUpdatePhone {
    private final String phoneNum;

    public EventBusUpdatePhone(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
