/*
 * Login response data that holds the token NISsoLoginProtocolHandler copies from the reply's
 * token-id field; the token is null when that field is absent.
 */
package com.qualatra.vw.business.sso.login.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NISsoLoginResponseData extends NIJsonBaseResponseData {
    private String vwToken;

    public String getVwToken() {
        return vwToken;
    }

    public void setVwToken(String vwToken) {
        this.vwToken = vwToken;
    }

}
