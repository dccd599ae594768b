/*
 * Typed request wrapper whose getData casts the base data to NISsoLoginRequestData and whose
 * setData takes only that type.
 */
package com.qualatra.vw.business.sso.login.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NISsoLoginRequest extends NIJsonBaseRequest {

    @Override
    public NISsoLoginRequestData getData() {
        return (NISsoLoginRequestData) super.getData();
    }

    public void setData(NISsoLoginRequestData data) {
        super.setData(data);
    }

}
