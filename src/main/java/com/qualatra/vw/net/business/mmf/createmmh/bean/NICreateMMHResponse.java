/*
 * Response wrapper for MMH creation; setData stores NICreateMMHResponseData in the inherited data
 * field and getData casts it back.
 */
package com.qualatra.vw.net.business.mmf.createmmh.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**
 * 创建MMH
 *
 */
public class NICreateMMHResponse extends NIJsonBaseResponse
{

    @Override
    public NICreateMMHResponseData getData()
    {
        return (NICreateMMHResponseData) super.getData();
    }

    public void setData(NICreateMMHResponseData dataBean)
    {
        this.data = dataBean;
    }

}
