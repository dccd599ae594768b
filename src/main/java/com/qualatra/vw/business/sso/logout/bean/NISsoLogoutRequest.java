/*
 * Logout request wrapper whose getData casts the stored data to NISsoLogoutRequestData and whose
 * setData takes only that type.
 */
package com.qualatra.vw.business.sso.logout.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NISsoLogoutRequest extends NIJsonBaseRequest {

    @Override
    public NISsoLogoutRequestData getData() {
        return (NISsoLogoutRequestData) super.getData();
    }

    public void setData(NISsoLogoutRequestData data) {
        super.setData(data);
    }

}
