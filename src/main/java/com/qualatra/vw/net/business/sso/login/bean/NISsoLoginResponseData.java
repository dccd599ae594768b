/*
 * Response data holding the token string that the login protocol handler reads from the reply's
 * token-id field.
 */
package com.qualatra.vw.net.business.sso.login.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NISsoLoginResponseData extends NIJsonBaseResponseData {
	private String vwToken;

	public String getVwToken() {
		return vwToken;
	}
	public void setVwToken(String vwToken) {
		this.vwToken = vwToken;
	}
	
}
