/*
 * Narrows the base JSON response so its data is typed as message-poll response data, which the
 * protocol handler's parse fills with events.
 */
package com.qualatra.vw.business.messagepoll.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIMessagePollResponse extends NIJsonBaseResponse
{
    @Override
    public NIMessagePollResponseData getData()
    {
        return (NIMessagePollResponseData) super.getData();
    }

    public void setData(NIMessagePollResponseData data)
    {
        super.setData(data);
    }
}
