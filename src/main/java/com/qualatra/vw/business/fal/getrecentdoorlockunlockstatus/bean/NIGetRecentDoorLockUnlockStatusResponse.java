/*
 * Wraps a parsed status reply with typed access to its data; getData casts whatever the base class
 * holds, so the stored data must be NIGetRecentDoorLockUnlockStatusResponseData.
 */
package com.qualatra.vw.business.fal.getrecentdoorlockunlockstatus.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;

public class NIGetRecentDoorLockUnlockStatusResponse extends NIFalBaseResponse {

	/**
	 * Instantiates a new NI get recent door lock unlock status response.
	 */
	public NIGetRecentDoorLockUnlockStatusResponse() {
		super();
	}
	
	@Override
	public NIGetRecentDoorLockUnlockStatusResponseData getData() {
		return (NIGetRecentDoorLockUnlockStatusResponseData) super.getData();
	}

	public void setData(NIGetRecentDoorLockUnlockStatusResponseData data) {
		super.setData(data);
	}

}
