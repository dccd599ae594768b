package com.qualatra.vw.core.tcp;

/**
 * Host and port of the push socket server.
 */
public class NISocketHostInfo {
	private String host;
	private int port;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
