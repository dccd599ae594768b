/*
 * Receives the outcome of a demo sign-on, success or failure, from DemoLoginManager.
 */
package com.qualatra.vw.common;

public interface DemoLoginListener {

	void onLoginSuccess();
	void onLoginFailed();
	
}
