/*
 * Typed response wrapper for the from-list query. getData casts the inherited data to
 * NIFromListResponseData.
 */
package com.qualatra.vw.net.business.mmf.fromlist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIFromListResponse extends NIJsonBaseResponse
{
    public NIFromListResponseData getData()
    {
        return (NIFromListResponseData)super.getData();
    }

    public void setData(NIFromListResponseData data)
    {
        this.data = data;
    }

}
