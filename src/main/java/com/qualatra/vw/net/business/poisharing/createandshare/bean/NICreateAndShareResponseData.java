/*
 * Holds the parsed create-and-share reply: a poiId string and a list of NINaviPoi. Each is set
 * only when its key is present in the response body and stays null otherwise.
 */
package com.qualatra.vw.net.business.poisharing.createandshare.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;

import java.util.List;

/**
 * 创建并分享POI响应数据
 */
public class NICreateAndShareResponseData extends NIJsonBaseResponseData {

    private String poiId;

    private List<NINaviPoi> poiList;

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public List<NINaviPoi> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<NINaviPoi> poiList) {
        this.poiList = poiList;
    }

}
