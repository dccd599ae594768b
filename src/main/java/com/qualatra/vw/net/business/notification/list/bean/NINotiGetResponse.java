/*
 * Response wrapper for one notification, holding its own typed NINotiGetResponseData field that
 * NINotiGetProtocolhandler.parseBody sets.
 */
package com.qualatra.vw.net.business.notification.list.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NINotiGetResponse extends NIJsonBaseResponse
{
    private NINotiGetResponseData data;

    @Override
    public NINotiGetResponseData getData()
    {
        return data;
    }

    public void setData( NINotiGetResponseData data )
    {
        this.data = data;
    }

}
