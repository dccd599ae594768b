/*
 * Typed wrapper around the base response for the departure timer reply, giving callers this
 * operation's data type directly.
 */
package com.qualatra.vw.net.business.ev.configureremotedeparturetimer.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIConfigureRemoteDepartureTimerResponse extends NIFalBaseResponse {
	public NIConfigureRemoteDepartureTimerResponse(){
		super();
	}
	/**
	 * The cast fails if the field holds data of another type.
	 */
	@Override
	public NIConfigureRemoteDepartureTimerResponseData getData() {
		return (NIConfigureRemoteDepartureTimerResponseData)super.getData();
	}
	/**
	 * Stores the typed payload that getData casts back.
	 */
	public void setData(NIConfigureRemoteDepartureTimerResponseData data) {
		this.data = data;
	}
	
	
}
