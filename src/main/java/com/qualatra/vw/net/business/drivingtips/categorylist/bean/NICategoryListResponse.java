/*
 * Response type that narrows the inherited data to NICategoryListResponseData, the type filled in
 * by NICategoryListProtocolHandler.parseBody.
 */
package com.qualatra.vw.net.business.drivingtips.categorylist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NICategoryListResponse extends NIJsonBaseResponse
{
    public NICategoryListResponseData getData()
    {
        return (NICategoryListResponseData)super.getData();
    }

    public void setData(NICategoryListResponseData data)
    {
        this.data = data;
    }

}
