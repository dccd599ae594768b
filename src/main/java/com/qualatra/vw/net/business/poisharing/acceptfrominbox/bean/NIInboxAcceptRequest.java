/*
 * Request wrapper whose data is an NIInboxAcceptRequestData: setData writes the inherited data
 * field and getData casts it back to that type.
 */
package com.qualatra.vw.net.business.poisharing.acceptfrominbox.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**
 * 从收件箱接受POI请求数据
 */
public class NIInboxAcceptRequest extends NIJsonBaseRequest {

    @Override
    public NIInboxAcceptRequestData getData() {
        return (NIInboxAcceptRequestData) super.getData();
    }

    public void setData(NIInboxAcceptRequestData data) {
        this.data = data;
    }
}
