/*
 * Door lock/unlock response whose getter casts the inherited data to NIDoorLockUnlockResponseData
 * and whose setter takes that type.
 */
package com.qualatra.vw.business.fal.doorlockunlock.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;

public class NIDoorLockUnlockResponse extends NIFalBaseResponse {

	public NIDoorLockUnlockResponseData getData() {
		return (NIDoorLockUnlockResponseData) super.getData();
	}

	public void setData(NIDoorLockUnlockResponseData data) {
		super.setData(data);
	}
}
