/*
 * Typed request for the unbind call. getData casts the inherited payload to the unbind type, and
 * setData writes that type into the inherited field.
 */
package com.qualatra.vw.net.business.wechat.unbind.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIUnbindRequest extends NIJsonBaseRequest {

    public NIUnbindRequest() {
        // nothing to do
    }

    @Override
    public NIUnbindRequestData getData() {
        return (NIUnbindRequestData) super.getData();
    }

    public void setData(NIUnbindRequestData data) {
        this.data = data;
    }

}
