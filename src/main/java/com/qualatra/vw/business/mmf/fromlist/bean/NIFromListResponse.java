/*
 * Typed response wrapper that keeps its data as NIFromListResponseData, setting it through the
 * base class and casting it back on read.
 */
package com.qualatra.vw.business.mmf.fromlist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIFromListResponse extends NIJsonBaseResponse
{

    public NIFromListResponseData getData()
    {
        return (NIFromListResponseData)super.getData();
    }

    public void setData(NIFromListResponseData data)
    {
        super.setData(data);
    }

}
