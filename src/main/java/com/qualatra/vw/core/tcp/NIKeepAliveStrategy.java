/*
 * Protocol hooks for heartbeat text: building a request line and recognising trimmed request and
 * reply lines.
 */
package com.qualatra.vw.core.tcp;

import org.apache.mina.core.session.IoSession;

public interface NIKeepAliveStrategy {
	public String getRequest(IoSession session);
	public boolean isRequest(IoSession session,String message);
	public boolean isResponse(IoSession session,String response);
}
