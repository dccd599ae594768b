/*
 * Response wrapper for the notification list, holding a typed NINotiListResponseData field that
 * NINotiListProtocolhandler.parseBody sets.
 */
package com.qualatra.vw.net.business.notification.list.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NINotiListResponse extends NIJsonBaseResponse
{
    private NINotiListResponseData data;

    @Override
    public NINotiListResponseData getData()
    {
        return data;
    }

    public void setData( NINotiListResponseData data )
    {
        this.data = data;
    }

}
