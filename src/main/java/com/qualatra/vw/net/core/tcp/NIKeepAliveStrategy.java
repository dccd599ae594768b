/*
 * Defines how a heartbeat is handled on a MINA IoSession: detect heartbeat requests and responses,
 * build the request text, and set the interval and missed-response limit.
 */
package com.qualatra.vw.net.core.tcp;

import org.apache.mina.core.session.IoSession;

public interface NIKeepAliveStrategy {
    /**
     * 判断是否需要进行心跳请求
     */
	public boolean isRequest(IoSession session, String message);

	/**
	 * 判断是否为心跳响应，句柄是否重置心跳计数
	 */
	public boolean isResponse(IoSession session, String message);

	/**
	 * 发送心跳请求
	 */
	public String getRequest(IoSession session);

	/**
	 * 在多少次心跳请求没有得到响应之后，断开连接。 
	 */
	public int getKeepAliveTimeoutTimes();

	/**
	 * 心跳请求间隔
	 */
	public int getKeepAliveRequestInterval();
}
