/*
 * Receives each NINotification, plus a parameterless onConnectedInstalled callback.
 */
package com.qualatra.vw.business.messagelink.listener;

import com.qualatra.vw.business.messagelink.notify.NINotification;

public interface NIReceiveMessageListener 
{	

	void onConnectedInstalled();	
	
	public void onReceiveMessage(NINotification notification);
	
}
