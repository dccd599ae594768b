/*
 * Response wrapper for MMF creation; setData stores NICreateMMFResponseData in the inherited data
 * field and getData casts it back to that type.
 */
package com.qualatra.vw.net.business.mmf.createmmf.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**
 * 创建MMF
 *
 */
public class NICreateMMFResponse extends NIJsonBaseResponse
{
    @Override
    public NICreateMMFResponseData getData()
    {
        return (NICreateMMFResponseData) super.getData();
    }

    public void setData(NICreateMMFResponseData data)
    {
        super.data = data;
    }
}
