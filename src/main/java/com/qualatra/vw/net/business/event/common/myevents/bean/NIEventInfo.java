/*
 * Holds one entry of a user's event list (the event, the users who joined it and a read flag) and
 * lets it pass between Android components as a Parcelable. Instances are written by writeToParcel
 * and rebuilt by the nested creator, which is exposed as CREATOR.
 */
package com.qualatra.vw.net.business.event.common.myevents.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.net.business.base.vo.NINaviEvent;
import com.qualatra.vw.net.business.event.common.getevent.bean.NIJoinUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcel layout is the event first, then the join user list, then the read flag; writeToParcel and createFromParcel
 * must keep this order.
 */
public class NIEventInfo implements Parcelable
{
    /**
     * May be null when never set; createFromParcel assigns a fresh ArrayList before filling it, so
     * unparceled instances get a list rather than null.
     */
    private List<NIJoinUser> joinUsers;
    
    private NINaviEvent event;
    
    /**
     * Kept as plain text; this class does not interpret the value.
     */
    private String readFlag;

    /**
     * @return the event
     */
    public NINaviEvent getEvent()
    {
        return event;
    }

    /**
     * @param event the event to set
     */
    public void setEvent(NINaviEvent event)
    {
        this.event = event;
    }

    /**
     * @return the joinUsers
     */
    public List<NIJoinUser> getJoinUsers()
    {
        return joinUsers;
    }

    /**
     * @param joinUsers the joinUsers to set
     */
    public void setJoinUsers(List<NIJoinUser> joinUsers)
    {
        this.joinUsers = joinUsers;
    }

    public String getReadFlag()
    {
        return readFlag;
    }

    public void setReadFlag(String readFlag)
    {
        this.readFlag = readFlag;
    }
    
    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeParcelable stores the event's class name with it, so reading needs a class loader
        // that can see NINaviEvent.
        dest.writeParcelable(event, flags);
        dest.writeTypedList(joinUsers);
        dest.writeString(readFlag);
    }
    
    private static final class MyCreator implements Creator<NIEventInfo>
    {

        @Override
        public NIEventInfo[] newArray(int size)
        {
            return new NIEventInfo[size];
        }

        @Override
        public NIEventInfo createFromParcel(Parcel source)
        {
            NIEventInfo eventInfo = new NIEventInfo();
            eventInfo.event = (NINaviEvent) source.readParcelable(NINaviEvent.class.getClassLoader());
            // readTypedList fills an existing list, so one must be created first.
            eventInfo.joinUsers = new ArrayList<NIJoinUser>();
            source.readTypedList(eventInfo.joinUsers, NIJoinUser.CREATOR);
            eventInfo.readFlag = source.readString();
            return eventInfo;
        }
        
    }
    
    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<NIEventInfo> CREATOR = new MyCreator();
    
}
