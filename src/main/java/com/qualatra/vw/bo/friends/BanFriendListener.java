/*
 * Callback pair reporting whether a ban request succeeded or failed.
 */
package com.qualatra.vw.bo.friends;

public interface BanFriendListener {
	
	/**
	 * SUCCESSFUL
	 */
	void onBanSuccessful();
	
	/**
	 * FAILED
	 */
	void  onBanFailed();
}
