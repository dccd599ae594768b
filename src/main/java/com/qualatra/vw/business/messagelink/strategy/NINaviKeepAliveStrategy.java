/*
 * Heartbeat strategy for a pipe-delimited text protocol: getRequest builds a heartbeat request
 * carrying the token set beforehand, and isRequest and isResponse recognise heartbeats by a
 * leading REQ or RSP marker plus the heartbeat function name.
 */
package com.qualatra.vw.business.messagelink.strategy;

import com.qualatra.vw.core.tcp.NIKeepAliveStrategy;
import com.qualatra.vw.core.util.NISequenceGenerator;

import org.apache.mina.core.session.IoSession;

public class NINaviKeepAliveStrategy implements NIKeepAliveStrategy {
	
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public String getRequest(IoSession session) {
		// Each call takes a fresh sequence number; a token never set is appended by StringBuffer
		// as the text null.
		StringBuffer sb = new StringBuffer(); 
		sb.append("REQ");
		sb.append("|");
		sb.append("1.0");
		sb.append("|");
		sb.append("VW.TCP.HEARTBEAT");
		sb.append("|");
		sb.append("1.0");
		sb.append("|");
		sb.append(NISequenceGenerator.getNext());
		sb.append("|");
		sb.append(token);
		sb.append("|");
		sb.append("zh-cn");
		sb.append("|");
		sb.append("30");
		sb.append("|");
		sb.append("{}");
		return sb.toString();
	}

	@Override
	public boolean isRequest(IoSession session, String message) {
		// The function name may appear anywhere in the message, not only in its own field.
		return message.startsWith("REQ") && message.contains("VW.TCP.HEARTBEAT");
	}

	@Override
	public boolean isResponse(IoSession session, String message) {
		return message.startsWith("RSP") && message.contains("VW.TCP.HEARTBEAT");
	}

}
