/*
 * Carries the single value the update reply returns, the poiId that the update protocol handler
 * reads from the response body.
 */
package com.qualatra.vw.net.business.poisharing.favoriteupdate.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

/**
 * 更新收藏响应数据类
 *
 */
public class NIFavoriteUpdateResponseData extends NIJsonBaseResponseData {


    //poiId,string
    private String poiId;

    /**
     * 返回poiId
     * @return
     */
    public String getPoiId() {
        return poiId;
    }

    /**
     * 设置poiId
     * @param poiId
     */
    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }
}
