/*
 * Request wrapper for marking events read; getData casts the inherited payload to
 * NIMarkReadRequestData, and setData stores one in the inherited field.
 */
package com.qualatra.vw.net.business.event.common.markread.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIMarkReadRequest extends NIJsonBaseRequest
{
    @Override
    public NIMarkReadRequestData getData()
    {
        return (NIMarkReadRequestData) super.getData();
    }
    
    public void setData(NIMarkReadRequestData data)
    {
        this.data = data;
    }
    
}
