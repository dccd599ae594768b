/*
 * Callbacks for a TCP message connection: the session opening and closing, each sent or received
 * message with its service name, and heartbeat timeout.
 */
package com.qualatra.vw.net.core.tcp;

public interface NIMessageConnectorListener {
    /**
     * 当TCP连接的session被打开的过程。<br>
     * 此时还没有开始接收消息
     */
    void onSessionOpened();

    /**
     * 当TCP连接的session被关闭的时候，无论什么场景下关闭的，都是在和socket断开时调用
     */
    void onSessionClosed();

    /**
     * 当发送消息时调用
     */
    void onMessageSend(String service);

    /**
     * 当收到消息，本次服务中间，收到的第一个消息表明TCP连接成功。
     */
    void onMessageReceived(String service);

    /**
     * 当存在自动心跳功能的时候，经过多次心跳尝试，没有响应之后，将停止心跳发送。
     */
    void onRequestTimeout();

}
