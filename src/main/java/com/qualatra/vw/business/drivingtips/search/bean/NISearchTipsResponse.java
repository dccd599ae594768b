/*
 * Typed response for a tip search. getData casts the base data to NISearchTipsResponseData, which
 * NISearchTipsProtocolHandler attaches when parsing a non-null reply.
 */
package com.qualatra.vw.business.drivingtips.search.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

/**
 * 随手记搜索Response 
 * 
 */
public class NISearchTipsResponse extends NIJsonBaseResponse
{

    @Override
    public NISearchTipsResponseData getData()
    {
        return (NISearchTipsResponseData) super.getData();
    }

    public void setData(NISearchTipsResponseData data)
    {
        super.setData(data);
    }

}
