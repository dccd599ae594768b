/*
 * Response wrapper for marking events read; getData casts the inherited payload to
 * NIMarkReadResponseData, and setData stores one in the inherited field.
 */
package com.qualatra.vw.net.business.event.common.markread.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIMarkReadResponse extends NIJsonBaseResponse
{

    @Override
    public NIMarkReadResponseData getData()
    {
        return (NIMarkReadResponseData) super.getData();
    }

    public void setData(NIMarkReadResponseData data)
    {
        this.data = data;
    }

    
}
