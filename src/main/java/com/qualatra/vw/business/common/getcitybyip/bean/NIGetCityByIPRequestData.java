/*
 * Carries the IP address string whose city is requested; it stays null until setIp is called.
 */
package com.qualatra.vw.business.common.getcitybyip.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NIGetCityByIPRequestData extends NIJsonBaseRequestData {
	private String ip;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}
}
