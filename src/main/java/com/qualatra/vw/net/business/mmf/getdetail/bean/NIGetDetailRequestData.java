/*
 * Request payload carrying the single mmfId that NIGetDetailProtocolHandler.build writes into the
 * outgoing body under the key MMFId.
 */
package com.qualatra.vw.net.business.mmf.getdetail.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

/**
 * 获取MMF详细信息-请求参数-data部分
 */
public class NIGetDetailRequestData extends NIJsonBaseRequestData
{
    private String mmfId;

    public String getMmfId()
    {
        return mmfId;
    }

    public void setMmfId(String mmfId)
    {
        this.mmfId = mmfId;
    }
}
