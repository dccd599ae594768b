/*
 * Request wrapper whose data is an NICreateAndShareRequestData: setData writes the inherited data
 * field and getData casts it back to that type.
 */
package com.qualatra.vw.net.business.poisharing.createandshare.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**
 * 创建并分享POI请求数据
 */
public class NICreateAndShareRequest extends NIJsonBaseRequest {

    @Override
    public NICreateAndShareRequestData getData() {
        return (NICreateAndShareRequestData) super.getData();
    }

    public void setData(NICreateAndShareRequestData data) {
        this.data = data;
    }
}
