/*
 * Typed SSO login response wrapper whose getData casts the base data to NISsoLoginResponseData and
 * whose setData takes only that type.
 */
package com.qualatra.vw.business.sso.login.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NISsoLoginResponse extends NIJsonBaseResponse {

    @Override
    public NISsoLoginResponseData getData() {
        return (NISsoLoginResponseData) super.getData();
    }

    public void setData(NISsoLoginResponseData data) {
        super.setData(data);
    }

}
