/*
 * Callbacks that NINotificationManager.setListener passes on to its NotificationView, each
 * receiving the NotificationData of the affected item.
 */
package com.qualatra.vw.bo.notification;

public interface NotificationListener
{
	public void onRemoveOKView(NotificationData data);
	
	public void onItemClick(NotificationData data);
	public void onItemOkClick(NotificationData data);
}
