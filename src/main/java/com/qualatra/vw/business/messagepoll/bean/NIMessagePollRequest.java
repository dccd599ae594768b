/*
 * Narrows the base JSON request so its data is typed as message-poll request data; the getter
 * casts whatever the base holds.
 */
package com.qualatra.vw.business.messagepoll.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIMessagePollRequest extends NIJsonBaseRequest
{

    @Override
    public NIMessagePollRequestData getData()
    {
        return (NIMessagePollRequestData) super.getData();
    }

    public void setData(NIMessagePollRequestData data)
    {
        super.setData(data);
    }
}
