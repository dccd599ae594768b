/*
 * Keep-alive strategy with fixed plain-text heartbeats: getRequest always returns the request
 * constant, and incoming text is classified by exact, case-sensitive equality with the request or
 * response constant.
 */
package com.qualatra.vw.business.messagelink.strategy;

import com.qualatra.vw.core.tcp.NIKeepAliveStrategy;

import org.apache.mina.core.session.IoSession;

public class NIDefaultKeepAliveStrategy implements NIKeepAliveStrategy {
	
	private static final String HEARTBEATREQUEST = "HEARTBEATREQUEST";
	private static final String HEARTBEATRESPONSE = "HEARTBEATRESPONSE";

	@Override
	public String getRequest(IoSession session) {
		return HEARTBEATREQUEST;
	}

	@Override
	public boolean isRequest(IoSession session, String message) {
		// The constant is on the left of equals, so a null message yields false instead of an
		// exception.
		return HEARTBEATREQUEST.equals(message);
	}

	@Override
	public boolean isResponse(IoSession session, String message) {
		return HEARTBEATRESPONSE.equals(message);
	}

}
