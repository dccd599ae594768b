/*
 * Returns the city found for an IP as a code and a display name; each field is set on its own and
 * stays null if never set.
 */
package com.qualatra.vw.business.common.getcitybyip.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIGetCityByIPResponseData extends NIJsonBaseResponseData {
	private String cityCode;
	private String cityName;

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
