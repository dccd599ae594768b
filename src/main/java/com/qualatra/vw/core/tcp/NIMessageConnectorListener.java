/*
 * Callbacks for session open and close, trimmed sent and received lines, and read timeouts.
 */
package com.qualatra.vw.core.tcp;

public interface NIMessageConnectorListener {

	public void onSessionOpened();

	public void onMessageSend(String message);

	public void onMessageReceived(String response);

	public void onSessionClosed();
	
	public void onRequestTimeout();
}
