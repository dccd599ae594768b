/*
 * Request wrapper for the notification list, narrowing getData and setData to
 * NINotiListRequestData so the cast in NINotiListProtocolhandler holds.
 */
package com.qualatra.vw.net.business.notification.list.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NINotiListRequest extends NIJsonBaseRequest
{

    @Override
    public NINotiListRequestData getData()
    {
        return (NINotiListRequestData) super.getData();
    }

    public void setData( NINotiListRequestData data )
    {
        this.data = data;
    }

}
