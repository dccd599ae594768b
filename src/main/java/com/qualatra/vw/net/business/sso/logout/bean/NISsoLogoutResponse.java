/*
 * Logout response type whose getData casts the inherited data to NISsoLogoutResponseData and whose
 * setData writes that field directly.
 */
package com.qualatra.vw.net.business.sso.logout.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NISsoLogoutResponse extends NIJsonBaseResponse {

    @Override
    public NISsoLogoutResponseData getData() {
        return (NISsoLogoutResponseData) super.getData();
    }

    public void setData(NISsoLogoutResponseData data) {
        this.data = data;
    }

}
