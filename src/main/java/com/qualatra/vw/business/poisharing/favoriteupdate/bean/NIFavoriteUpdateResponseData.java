/*
 * Holds the single value read from a favorite-update reply: the poiId string that
 * NIFavoriteUpdateProtocolHandler.parseBody copies from the reply.
 */
package com.qualatra.vw.business.poisharing.favoriteupdate.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIFavoriteUpdateResponseData extends NIJsonBaseResponseData
{
    // 必选
    private String poiId;

    public String getPoiId()
    {
        return poiId;
    }

    public void setPoiId(String poiId)
    {
        this.poiId = poiId;
    }

}
