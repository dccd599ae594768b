package com.qualatra.vw.business.messagelink.login;

import com.qualatra.vw.business.messagelink.bean.NIRspResponse;
import java.util.Date;

/**
 * Login response of the push link, with the server time when the code is 0.
 */
public class NILoginReqResponse extends NIRspResponse {
	private Date serverTime;

	public Date getServerTime() {
		return serverTime;
	}

	public void setServerTime(Date serverTime) {
		this.serverTime = serverTime;
	}
}
