/*
 * Response wrapper for the minimum battery charging call, narrowing the inherited data slot to its
 * own data type so callers can read it without casting.
 */
package com.qualatra.vw.net.business.ev.getminbatterycharging.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIGetMinBatteryChargingResponse extends NIFalBaseResponse {
	@Override
	public NIGetMinBatteryChargingResponseData getData() {
		return (NIGetMinBatteryChargingResponseData) super.getData();
	}

	public void setData(NIGetMinBatteryChargingResponseData data) {
		this.data = data;
	}
}
