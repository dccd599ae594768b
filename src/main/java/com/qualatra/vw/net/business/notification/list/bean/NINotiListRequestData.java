/*
 * Paged request for one user's notifications, adding a user id and a lastTime Date to the paging
 * fields of NIPageJsonBaseRequestData.
 */
package com.qualatra.vw.net.business.notification.list.bean;

import com.qualatra.vw.net.business.base.bean.NIPageJsonBaseRequestData;
import java.util.Date;

public class NINotiListRequestData extends NIPageJsonBaseRequestData {
	private String userId;
	private Date lastTime;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Date getLastTime() {
		return lastTime;
	}

	public void setLastTime(Date lastTime) {
		this.lastTime = lastTime;
	}
}
