/*
 * Response wrapper whose data is an NICreateAndShareResponseData, filled by the create-and-share
 * protocol handler; getData casts the inherited data field back to that type.
 */
package com.qualatra.vw.net.business.poisharing.createandshare.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**
 * 创建并分享POI响应数据
 */
public class NICreateAndShareResponse extends NIJsonBaseResponse {

    @Override
    public NICreateAndShareResponseData getData() {
        return (NICreateAndShareResponseData) super.getData();
    }

    public void setData(NICreateAndShareResponseData data) {
        this.data = data;
    }

}
