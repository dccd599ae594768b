/*
 * Event holding one failure message. With the no-arg constructor it stays null until setMsgFail is
 * called, and toString wraps it in single quotes.
 */
package com.brivebex.vzt.library.ui.event;

/**
 * 失败消息的事件
 *
 */
public class EventBusFailBean {
    String msgFail;

    public EventBusFailBean() {
    }

    public EventBusFailBean(String msgFail) {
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
