/*
 * Request type whose getData casts the inherited data field to NICategoryListRequestData, the type
 * NICategoryListProtocolHandler.build expects.
 */
package com.qualatra.vw.net.business.drivingtips.categorylist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NICategoryListRequest extends NIJsonBaseRequest
{
    public NICategoryListRequestData getData()
    {
        return (NICategoryListRequestData)super.getData();
    }

    public void setData(NICategoryListRequestData data)
    {
        this.data = data;
    }

}
