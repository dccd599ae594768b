/*
 * Reports how a friend dealt with an event: the NINaviEvent, the friend's ID and name, a state
 * string and the handling time.
 */
package com.qualatra.vw.business.messagelink.notify.handleevent;

import com.qualatra.vw.business.base.vo.NINaviEvent;
import java.util.Date;

/**
 * Body of an event a friend accepted or declined; the accessors keep the field's spelling, evnet.
 */
public class NIHandleEventBody {
	private NINaviEvent evnet;
	private String friendId;
	private String friendName;
	/**
	 * Kept as a raw string; nothing in this class limits which values it may hold.
	 */
	private String state;
	/**
	 * Null until set; the Date is kept by reference, not copied.
	 */
	private Date handleTime;

	public NINaviEvent getEvnet() {
		return evnet;
	}

	public void setEvnet(NINaviEvent evnet) {
		this.evnet = evnet;
	}

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public String getFriendName() {
		return friendName;
	}

	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Date getHandleTime() {
		return handleTime;
	}

	public void setHandleTime(Date handleTime) {
		this.handleTime = handleTime;
	}
}
