/*
 * Single-method callback interface, onLoginTimeout, for reacting to a login timeout.
 */
package com.qualatra.vw.common;

public interface LoginTimeoutListener {

	void onLoginTimeout();
	
}
