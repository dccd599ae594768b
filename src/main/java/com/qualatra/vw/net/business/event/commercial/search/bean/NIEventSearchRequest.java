/*
 * Typed request wrapper for event search: setData takes NIEventSearchRequestData, and getData
 * casts the inherited data back to it.
 */
package com.qualatra.vw.net.business.event.commercial.search.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIEventSearchRequest extends NIJsonBaseRequest
{
    @Override
    public NIEventSearchRequestData getData()
    {
        return (NIEventSearchRequestData)super.getData();
    }
    
    public void setData(NIEventSearchRequestData data)
    {
        this.data = data;
    }
}
