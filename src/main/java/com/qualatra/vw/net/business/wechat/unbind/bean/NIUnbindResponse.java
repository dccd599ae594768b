/*
 * Typed unbind reply. getData narrows the inherited payload with a cast, and setData stores an
 * unbind payload directly in the inherited field.
 */
package com.qualatra.vw.net.business.wechat.unbind.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIUnbindResponse extends NIJsonBaseResponse {

    public NIUnbindResponse() {
        // nothing to do
    }

    @Override
    public NIUnbindResponseData getData() {
        return (NIUnbindResponseData) super.getData();
    }

    public void setData(NIUnbindResponseData data) {
        this.data = data;
    }

}
