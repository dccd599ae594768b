/*
 * Response wrapper for removing an inbox event; getData casts the inherited payload to
 * NIRemoveInboxEventResponseData, and setData stores one in the inherited field.
 */
package com.qualatra.vw.net.business.event.common.removeinbox.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIRemoveInboxEventResponse extends NIJsonBaseResponse
{

    @Override
    public NIRemoveInboxEventResponseData getData()
    {
        return (NIRemoveInboxEventResponseData) super.getData();
    }

    public void setData(NIRemoveInboxEventResponseData data)
    {

        this.data = data;
    }

    
    
}
