/*
 * Callback for push-login replies; the link service reports each reply code through onSuccess.
 */
package com.qualatra.vw.net.business.messagelinksy.listener;

public interface NISYLoginListener {

	public void onSuccess(String code);
	 
    public void onException(String errorMessage);
}
