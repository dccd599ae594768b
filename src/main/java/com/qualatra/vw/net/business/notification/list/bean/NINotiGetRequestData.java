/*
 * Carries the id of the single notification to fetch; the handler sends it as notificationId only
 * when it is non-empty.
 */
package com.qualatra.vw.net.business.notification.list.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class NINotiGetRequestData extends NIJsonBaseRequestData
{

    private String notficationId;

    public String getNotficationId()
    {
        return notficationId;
    }

    public void setNotficationId( String notficationId )
    {
        this.notficationId = notficationId;
    }

}
