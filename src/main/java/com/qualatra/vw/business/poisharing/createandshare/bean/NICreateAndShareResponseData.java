/*
 * Holds the result of a create-and-share call: a point-of-interest id and a list of navigation
 * points, each set by the protocol handler only when the reply has that key.
 */
package com.qualatra.vw.business.poisharing.createandshare.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.business.base.vo.NINaviPoi;

import java.util.List;

public class NICreateAndShareResponseData extends NIJsonBaseResponseData
{
    private String poiId;
    /**
     * Stays null unless the reply contains a poiList key.
     */
    private List<NINaviPoi> poiList;

    public String getPoiId()
    {
        return poiId;
    }

    public void setPoiId(String poiId)
    {
        this.poiId = poiId;
    }

    public List<NINaviPoi> getPoiList()
    {
        return poiList;
    }

    public void setPoiList(List<NINaviPoi> poiList)
    {
        this.poiList = poiList;
    }
}
