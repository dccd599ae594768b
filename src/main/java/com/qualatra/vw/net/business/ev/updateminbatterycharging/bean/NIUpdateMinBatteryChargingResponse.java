/*
 * Response bean for the minimum-charging update: getData casts the base data to
 * NIUpdateMinBatteryChargingResponseData, and setData accepts only that type.
 */
package com.qualatra.vw.net.business.ev.updateminbatterycharging.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIUpdateMinBatteryChargingResponse extends NIFalBaseResponse {

	@Override
	public NIUpdateMinBatteryChargingResponseData getData() {

		return (NIUpdateMinBatteryChargingResponseData) super.getData();

	}

	public void setData(NIUpdateMinBatteryChargingResponseData data) {
		this.data = data;
	}

}
