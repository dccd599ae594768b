/*
 * Plain holder for one notification entry parsed from a list response: its id, read flag, event
 * code, event payload and creation time. NINotiListProtocolhandler fills it field by field; the
 * class itself has no logic or validation.
 */
package com.qualatra.vw.net.business.notification.list;

import com.qualatra.vw.net.business.base.vo.NIBaseInfo;

import java.util.Date;

public class NotificationData
{
    private String notificationId;
    private String readFlag;
    private String eventCode;
    /**
     * Typed as NIBaseInfo so it can hold a subtype; for code 1093 the list parser stores an
     * NINaviEvent here.
     */
    private NIBaseInfo eventData;
    private Date createTime;

    public String getNotificationId()
    {
        return notificationId;
    }
    public void setNotificationId( String notificationId )
    {
        this.notificationId = notificationId;
    }
    public String getReadFlag()
    {
        return readFlag;
    }
    public void setReadFlag( String readFlag )
    {
        this.readFlag = readFlag;
    }
    public String getEventCode()
    {
        return eventCode;
    }
    public void setEventCode( String eventCode )
    {
        this.eventCode = eventCode;
    }
    public NIBaseInfo getEventData()
    {
        return eventData;
    }
    public void setEventData( NIBaseInfo eventData )
    {
        this.eventData = eventData;
    }
    public Date getCreateTime()
    {
        return createTime;
    }
    public void setCreateTime( Date createTime )
    {
        this.createTime = createTime;
    }

}
