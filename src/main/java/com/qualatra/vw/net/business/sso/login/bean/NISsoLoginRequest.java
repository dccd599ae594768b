/*
 * Login request type that narrows the inherited data to NISsoLoginRequestData, casting on read and
 * writing the inherited field directly on set.
 */
package com.qualatra.vw.net.business.sso.login.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NISsoLoginRequest extends NIJsonBaseRequest {

    @Override
    public NISsoLoginRequestData getData() {
        return (NISsoLoginRequestData) super.getData();
    }

    public void setData(NISsoLoginRequestData data) {
        this.data = data;
    }
}
