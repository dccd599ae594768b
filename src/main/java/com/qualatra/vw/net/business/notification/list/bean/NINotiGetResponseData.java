/*
 * Holds the fields of a single fetched notification. NINotiGetProtocolhandler sets each field only
 * when the matching key is present in the response, so any of them may remain null.
 */
package com.qualatra.vw.net.business.notification.list.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.net.business.base.vo.NIBaseInfo;

import java.util.Date;

public class NINotiGetResponseData extends NIJsonBaseResponseData
{
    private String notficationId;
    private String readFlag;
    private String eventCode;
    /**
     * The concrete type depends on the event code: NINaviEvent for 1093 when a nested event
     * exists, NIMMFInfo for 1000, a plain NIBaseInfo otherwise, and null when eventData is absent.
     */
    private NIBaseInfo eventData;
    private Date createTime;

    public String getReadFlag()
    {
        return readFlag;
    }

    public void setReadFlag( String readFlag )
    {
        this.readFlag = readFlag;
    }

    public String getNotficationId()
    {
        return notficationId;
    }

    public void setNotficationId( String notficationId )
    {
        this.notficationId = notficationId;
    }

    public Date getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime( Date createTime )
    {
        this.createTime = createTime;
    }

    public NIBaseInfo getEventData()
    {
        return eventData;
    }

    public void setEventData( NIBaseInfo eventData )
    {
        this.eventData = eventData;
    }

    public String getEventCode()
    {
        return eventCode;
    }

    public void setEventCode( String eventCode )
    {
        this.eventCode = eventCode;
    }

}
