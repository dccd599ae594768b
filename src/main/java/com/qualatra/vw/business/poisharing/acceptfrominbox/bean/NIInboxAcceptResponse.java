/*
 * Typed reply wrapper for accepting a shared POI from the inbox. Its getData casts the stored data
 * to NIInboxAcceptResponseData and throws ClassCastException for any other type.
 */
package com.qualatra.vw.business.poisharing.acceptfrominbox.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

/**
 * 从收件箱接受POI响应数据
 */
public class NIInboxAcceptResponse extends NIJsonBaseResponse {

    @Override
    public NIInboxAcceptResponseData getData() {
        return (NIInboxAcceptResponseData) super.getData();
    }

    public void setData(NIInboxAcceptResponseData data) {
        super.setData(data);
    }
}
