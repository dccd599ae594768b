/*
 * Request wrapper whose data is an NIDeletePoiRequestData: setData writes the inherited data field
 * and getData casts it back to that type.
 */
package com.qualatra.vw.net.business.poisharing.delete.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**
 * 删除POI请求数据
 */
public class NIDeletePoiRequest extends NIJsonBaseRequest {

    @Override
    public NIDeletePoiRequestData getData() {
        return (NIDeletePoiRequestData) super.getData();
    }

    public void setData(NIDeletePoiRequestData data) {
        this.data = data;
    }
}
