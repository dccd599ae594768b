/*
 * Logout response wrapper whose getData casts the stored data to NISsoLogoutResponseData and whose
 * setData takes only that type.
 */
package com.qualatra.vw.business.sso.logout.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NISsoLogoutResponse extends NIJsonBaseResponse {

    @Override
    public NISsoLogoutResponseData getData() {
        return (NISsoLogoutResponseData) super.getData();
    }

    public void setData(NISsoLogoutResponseData data) {
        super.setData(data);
    }

}
