/*
 * Request wrapper for searching driving tips; it types the inherited data slot as
 * NISearchTipsRequestData so callers need no cast.
 */
package com.qualatra.vw.net.business.drivingtips.search.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NISearchTipsRequest extends NIJsonBaseRequest
{
    @Override
    public NISearchTipsRequestData getData()
    {
        return (NISearchTipsRequestData)super.getData();
    }
    
    public void setData(NISearchTipsRequestData data)
    {
        this.data = data;
    }

}
