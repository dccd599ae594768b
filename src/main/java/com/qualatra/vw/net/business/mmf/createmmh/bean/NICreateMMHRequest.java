/*
 * Request wrapper for creating an MMH; setData takes NICreateMMHRequestData and getData casts the
 * inherited data field back to that type.
 */
package com.qualatra.vw.net.business.mmf.createmmh.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**
 * 创建MMH
 *
 */
public class NICreateMMHRequest extends NIJsonBaseRequest
{

    @Override
    public NICreateMMHRequestData getData()
    {
        return (NICreateMMHRequestData) super.getData();
    }

    public void setData(NICreateMMHRequestData data)
    {
        super.data = data;
    }

}
