/*
 * Typed request for the binding-status call. getData narrows the inherited payload with a cast,
 * and setData writes a binding-status payload into the inherited field.
 */
package com.qualatra.vw.net.business.wechat.bindingStatus.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIBindingRequest extends NIJsonBaseRequest {

    public NIBindingRequest() {
        // nothing to do
    }

    @Override
    public NIBindingRequestData getData() {
        return (NIBindingRequestData) super.getData();
    }

    public void setData(NIBindingRequestData data) {
        this.data = data;
    }

}
