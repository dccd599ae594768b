/*
 * Tells that another user changed an event: the NINaviEvent, that user's ID and name, and the time
 * of the change.
 */
package com.qualatra.vw.business.messagelink.notify.modifyevent;

import com.qualatra.vw.business.base.vo.NINaviEvent;
import java.util.Date;

/**
 * Body of an event another user changed; the accessors keep the field's spelling, evnet.
 */
public class NIModifyEventBody {
	private NINaviEvent evnet;
	private String userId;
	private String userName;
	/**
	 * Null until set and kept by reference; the same name and type appear in NIHandleEventBody.
	 */
	private Date handleTime;

	public NINaviEvent getEvnet() {
		return evnet;
	}

	public void setEvnet(NINaviEvent evnet) {
		this.evnet = evnet;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Date getHandleTime() {
		return handleTime;
	}

	public void setHandleTime(Date handleTime) {
		this.handleTime = handleTime;
	}
}
