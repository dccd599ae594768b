/*
 * Typed response wrapper that stores a NISearchCommunityPoiResponseData in the inherited data
 * field and casts it back out on getData().
 */
package com.qualatra.vw.net.business.poisharing.searchcommunity.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NISearchCommunityPoiResponse extends NIJsonBaseResponse {

    @Override
    public NISearchCommunityPoiResponseData getData() {
        return (NISearchCommunityPoiResponseData) super.getData();
    }

    public void setData(NISearchCommunityPoiResponseData data) {
        super.data = data;
    }
    
}
