/*
 * Typed binding-status reply. getData casts the inherited payload to the binding-status type, and
 * setData stores that type directly in the inherited field.
 */
package com.qualatra.vw.net.business.wechat.bindingStatus.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIBindingResponse extends NIJsonBaseResponse {

    public NIBindingResponse() {
        // nothing to do
    }

    @Override
    public NIBindingResponseData getData() {
        return (NIBindingResponseData) super.getData();
    }

    public void setData(NIBindingResponseData data) {
        this.data = data;
    }

}
