/*
 * Supplies the server address and the reconnect delay in seconds.
 */
package com.qualatra.vw.net.core.tcp;

public interface NISocketConnectStrategy {

	NISocketHostInfo getSocketHostInfo();
	
	int getRcconnectDelay();
	
	int getRequestInterval();
	
	int getRequestTimeout();
	
}
