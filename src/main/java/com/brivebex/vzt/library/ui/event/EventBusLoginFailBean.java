/*
 * Event holding one login failure message. With the no-arg constructor it stays null until
 * setMsgFail, and toString wraps it in single quotes.
 */
package com.brivebex.vzt.library.ui.event;

/**
 * 失败消息的事件
 */
public class EventBusLoginFailBean {
    String msgFail;

    public EventBusLoginFailBean() {
    }

    public EventBusLoginFailBean(String msgFail) {
        this.msgFail = msgFail;
    }

    public String getMsgFail() {
        return msgFail;
    }

    public void setMsgFail(String msgFail) {
        this.msgFail = msgFail;
    }

    @Override
    public String toString() {
        return "EventBusFailBean{" +
                "msgFail='" + msgFail + '\'' +
                '}';
    }
}
