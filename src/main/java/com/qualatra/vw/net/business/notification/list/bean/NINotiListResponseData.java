/*
 * Response body holding a list of NotificationData and the Date stored under the name retieveTime,
 * on top of NIJsonBaseResponseData.
 */
package com.qualatra.vw.net.business.notification.list.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.net.business.notification.list.NotificationData;
import java.util.Date;
import java.util.List;

public class NINotiListResponseData extends NIJsonBaseResponseData {
	private List<NotificationData> notificationList;
	private Date retieveTime;

	public List<NotificationData> getNotificationList() {
		return notificationList;
	}

	/**
	 * Keeps the given list reference; a null list stays null, so readers must check before
	 * iterating.
	 */
	public void setNotificationList(List<NotificationData> notificationList) {
		this.notificationList = notificationList;
	}

	public Date getRetieveTime() {
		return retieveTime;
	}

	public void setRetieveTime(Date retieveTime) {
		this.retieveTime = retieveTime;
	}
}
