/*
 * Response wrapper for a tip search; NISearchTipsProtocolHandler fills it with
 * NISearchTipsResponseData.
 */
package com.qualatra.vw.net.business.drivingtips.search.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NISearchTipsResponse extends NIJsonBaseResponse
{

    @Override
    public NISearchTipsResponseData getData()
    {
        return (NISearchTipsResponseData)super.getData();
    }

    public void setData(NISearchTipsResponseData data)
    {
        this.data = data;
    }
}
