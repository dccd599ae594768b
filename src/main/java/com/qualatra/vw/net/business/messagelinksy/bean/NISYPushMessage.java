/*
 * Holds one parsed VW.TCP.NOTIFY push: the link service fills in its notifications and server time
 * before handing it to the receive listener.
 */
package com.qualatra.vw.net.business.messagelinksy.bean;

import java.util.Date;
import java.util.List;

/**
 * 推送消息
 */
public class NISYPushMessage {
	
	private List<NISYNotification> notificationList;//通知列表
	private Date serverTime;//服务器时间 
	
	public List<NISYNotification> getNotificationList() {
		return notificationList;
	}

	public void setNotificationList(List<NISYNotification> notificationList) {
		this.notificationList = notificationList;
	}

	public Date getServerTime() {
		return serverTime;
	}

	public void setServerTime(Date serverTime) {
		this.serverTime = serverTime;
	}
	
	
}
