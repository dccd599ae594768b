/*
 * Connect strategy with fixed settings: each getSocketHostInfo call builds a new host-info object
 * with one constant host and port, and the delay, timeout and interval getters return constants.
 */
package com.qualatra.vw.business.messagelink.strategy;

import com.qualatra.vw.core.tcp.NISocketConnectStrategy;
import com.qualatra.vw.core.tcp.NISocketHostInfo;

public class NIDefaultSocketConnectStrategy implements
		NISocketConnectStrategy {

	@Override
	public NISocketHostInfo getSocketHostInfo() {
		NISocketHostInfo info = new NISocketHostInfo();
		info.setHost("172.19.1.105");
		info.setPort(9123);
		
		return info;
	}

	@Override
	public int getRcconnectDelay() {
		return 10;
	}
	
	@Override
	public int getRequestTimeout() {
		return 10;
	}
	
	@Override
	public int getRequestInterval() {
		return 30;
	}

}
