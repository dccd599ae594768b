/*
 * Holds one event, the users who joined it and a read-flag string, and makes the bundle Parcelable
 * so it can travel inside Android Parcels. writeToParcel writes the event, then the join list,
 * then the read flag, and CREATOR reads them back in exactly that order, so the two methods must
 * change together. The parser in NIGetMyEventsProtocolHandler fills these objects through the
 * setters.
 */
package com.qualatra.vw.business.event.common.myevents.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.business.base.vo.NINaviEvent;
import com.qualatra.vw.business.event.common.getevent.bean.NIJoinUser;

import java.util.ArrayList;
import java.util.List;

public class NIEventInfo implements Parcelable {
    private NINaviEvent event;
    private List<NIJoinUser> joinUsers;
    
    private String readFlag;

    public NINaviEvent getEvent() {
        return event;
    }

    public void setEvent(NINaviEvent event) {
        this.event = event;
    }

    public List<NIJoinUser> getJoinUsers() {
        return joinUsers;
    }

    public void setJoinUsers(List<NIJoinUser> joinUsers) {
        this.joinUsers = joinUsers;
    }
    

    public String getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}

	@Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(event, flags);
        // The join list is written as a typed list, which is why createFromParcel must read it
        // with NIJoinUser.CREATOR.
        dest.writeTypedList(joinUsers);
        dest.writeString(readFlag);
    }

    public static final Creator<NIEventInfo> CREATOR = new Creator<NIEventInfo>() {

        public NIEventInfo[] newArray(int size) {
            return new NIEventInfo[size];
        }

        public NIEventInfo createFromParcel(Parcel source) {
            NIEventInfo item = new NIEventInfo();

            item.event = source.readParcelable(NINaviEvent.class.getClassLoader());
            // readTypedList fills a list passed in rather than returning one, so an empty list is
            // allocated first; a restored item therefore always has a non-null join list.
            item.joinUsers=new ArrayList<NIJoinUser>();
            source.readTypedList(item.joinUsers, NIJoinUser.CREATOR);
            item.readFlag = source.readString();
            return item;
        }
    };

}
