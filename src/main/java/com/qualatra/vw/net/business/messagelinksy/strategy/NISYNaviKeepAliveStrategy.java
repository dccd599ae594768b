/*
 * Keep-alive rules for the push socket. The same fixed heartbeat JSON is sent as the request and
 * is accepted as both a request and a reply. The request interval is 150, in whatever unit the
 * connector uses.
 */
package com.qualatra.vw.net.business.messagelinksy.strategy;

import com.qualatra.vw.net.core.tcp.NIKeepAliveStrategy;

import org.apache.mina.core.session.IoSession;

public class NISYNaviKeepAliveStrategy implements NIKeepAliveStrategy {

    private String heartStr = "{\"fn\":\"VW.TCP.HEARTBEAT\"}";

    @Override
    public String getRequest(IoSession session) {
        return heartStr;
    }

    @Override
    public boolean isRequest(IoSession session, String message) {
        return heartStr.equals(message);
    }

    @Override
    public boolean isResponse(IoSession session, String message) {
        return heartStr.equals(message);
    }

    @Override
    public int getKeepAliveRequestInterval() {
        return 150;
    }

    @Override
    public int getKeepAliveTimeoutTimes() {
        //心跳超时3次认为掉线
        return 3;
    }

}
