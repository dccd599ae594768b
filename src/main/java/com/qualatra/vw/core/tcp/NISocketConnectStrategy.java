/*
 * Supplies the server address, plus heartbeat interval and reconnect delay in seconds.
 */
package com.qualatra.vw.core.tcp;

public interface NISocketConnectStrategy {
	public NISocketHostInfo getSocketHostInfo();

	public int getRequestTimeout();

	public int getRequestInterval();

	public int getRcconnectDelay();
}
