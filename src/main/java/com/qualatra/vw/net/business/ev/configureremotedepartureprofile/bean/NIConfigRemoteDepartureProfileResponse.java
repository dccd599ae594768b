/*
 * Typed wrapper around the base response, so callers read this operation's data without casting.
 */
package com.qualatra.vw.net.business.ev.configureremotedepartureprofile.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIConfigRemoteDepartureProfileResponse extends NIFalBaseResponse {
	public NIConfigRemoteDepartureProfileResponse(){
		super();
	}

	/**
	 * The cast fails if data of another type was stored in the field.
	 */
	@Override
	public NIConfigRemoteDepartureProfileResponseData getData() {
		return (NIConfigRemoteDepartureProfileResponseData)super.getData();
	}

	/**
	 * Matches the cast in getData above.
	 */
	public void setData(NIConfigRemoteDepartureProfileResponseData data) {
		this.data = data;
	}
}
