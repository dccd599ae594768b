/*
 * Request wrapper for removing an inbox event; getData casts the inherited payload to
 * NIRemoveInboxEventRequestData, and setData stores one in the inherited field.
 */
package com.qualatra.vw.net.business.event.common.removeinbox.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIRemoveInboxEventRequest extends NIJsonBaseRequest
{

    @Override
    public NIRemoveInboxEventRequestData getData()
    {
        return (NIRemoveInboxEventRequestData)super.getData();
    }

    public void setData(NIRemoveInboxEventRequestData data)
    {
        this.data = data;
    }

}
