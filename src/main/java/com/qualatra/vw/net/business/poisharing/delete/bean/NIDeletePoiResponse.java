/*
 * Response wrapper whose data is an NIDeletePoiResponseData: setData writes the inherited data
 * field and getData casts it back to that type.
 */
package com.qualatra.vw.net.business.poisharing.delete.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**
 * 删除POI响应数据
 */
public class NIDeletePoiResponse extends NIJsonBaseResponse {

    @Override
    public NIDeletePoiResponseData getData() {
        return (NIDeletePoiResponseData) super.getData();
    }

    public void setData(NIDeletePoiResponseData data) {
        this.data = data;
    }
}
