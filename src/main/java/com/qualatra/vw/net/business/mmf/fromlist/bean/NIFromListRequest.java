/*
 * Typed request wrapper for the from-list query. getData casts the inherited data to
 * NIFromListRequestData.
 */
package com.qualatra.vw.net.business.mmf.fromlist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIFromListRequest extends NIJsonBaseRequest
{
    public NIFromListRequestData getData()
    {
        return (NIFromListRequestData)super.getData();
    }

    public void setData(NIFromListRequestData data)
    {
        this.data = data;
    }

}
