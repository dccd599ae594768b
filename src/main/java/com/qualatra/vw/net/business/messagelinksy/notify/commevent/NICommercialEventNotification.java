/*
 * A push notification whose id, event code and time the link service fills from each
 * notificationList entry; the event body stays unset there.
 */
package com.qualatra.vw.net.business.messagelinksy.notify.commevent;

import com.qualatra.vw.net.business.messagelinksy.bean.NISYNotification;

/**
 * 商业消息推送
 */
public class NICommercialEventNotification extends NISYNotification{
	
	private NICommercialEventBody eventBody;

	public NICommercialEventBody getEventBody() {
		return eventBody;
	}

	public void setEventBody(NICommercialEventBody eventBody) {
		this.eventBody = eventBody;
	}
}
