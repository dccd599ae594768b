/*
 * Typed response wrapper for event search: setData takes NIEventSearchResponseData, and getData
 * casts the inherited data back to it.
 */
package com.qualatra.vw.net.business.event.commercial.search.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIEventSearchResponse extends NIJsonBaseResponse
{
    @Override
    public NIEventSearchResponseData getData()
    {
        return (NIEventSearchResponseData)super.getData();
    }
    
    public void setData(NIEventSearchResponseData data)
    {
        this.data = data;
    }
}
