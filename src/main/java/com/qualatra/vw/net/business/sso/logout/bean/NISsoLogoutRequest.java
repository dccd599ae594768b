/*
 * Logout request type that narrows the inherited data to NISsoLogoutRequestData, casting on read
 * and writing the inherited field directly on set.
 */
package com.qualatra.vw.net.business.sso.logout.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NISsoLogoutRequest extends NIJsonBaseRequest {

    @Override
    public NISsoLogoutRequestData getData() {
        return (NISsoLogoutRequestData) super.getData();
    }

    public void setData(NISsoLogoutRequestData data) {
        this.data = data;
    }

}
