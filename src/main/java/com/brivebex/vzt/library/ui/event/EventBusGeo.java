/*
 * Event holding one message string in msgFail, set through the constructor or the setter; with the
 * no-arg constructor it stays null.
 */
package com.brivebex.vzt.library.ui.event;

/**
 * 失败消息的事件
 *
 */
public class EventBusGeo {
    String msgFail;

    public EventBusGeo() {
    }

    public EventBusGeo(String msgFail) {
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
