/*
 * Carries the delay time that NIFalBaseResponse.setResponse copies from the request payload.
 */
package com.qualatra.vw.net.business.base.bean;

public abstract class NIFalBaseResponseData {
	private long delayTime;

	public long getDelayTime() {
		return delayTime;
	}

	public void setDelayTime(long delayTime) {
		this.delayTime = delayTime;
	}
	
}
