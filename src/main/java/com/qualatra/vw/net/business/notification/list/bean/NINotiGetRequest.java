/*
 * Request wrapper for fetching one notification, narrowing getData and setData to
 * NINotiGetRequestData so the cast in NINotiGetProtocolhandler holds.
 */
package com.qualatra.vw.net.business.notification.list.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NINotiGetRequest extends NIJsonBaseRequest
{

    @Override
    public NINotiGetRequestData getData()
    {
        return (NINotiGetRequestData) super.getData();
    }

    public void setData( NINotiGetRequestData data )
    {
        this.data = data;
    }

}
