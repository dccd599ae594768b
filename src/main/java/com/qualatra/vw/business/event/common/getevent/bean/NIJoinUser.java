/*
 * Describes one joining member by user id, user name, a state string and a handleTime Date, and
 * implements Parcelable so Android can pass it between components and rebuild it through CREATOR.
 */
package com.qualatra.vw.business.event.common.getevent.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Date;

public class NIJoinUser implements Parcelable {
	private String memberUserId;
	private String memberUserName;
	private String state;
	private Date handleTime;

	public NIJoinUser() {
	}

	protected NIJoinUser(Parcel in) {
		memberUserId = in.readString();
		memberUserName = in.readString();
		state = in.readString();
		// Maps the -1 marker back to null, and any other value, including 0, becomes a Date; a
		// real Date of exactly -1 ms also reads back as null.
		long handleTimeMillis = in.readLong();
		handleTime = handleTimeMillis == -1L ? null : new Date(handleTimeMillis);
	}

	public String getMemberUserId() {
		return memberUserId;
	}

	public void setMemberUserId(String memberUserId) {
		this.memberUserId = memberUserId;
	}

	public String getMemberUserName() {
		return memberUserName;
	}

	public void setMemberUserName(String memberUserName) {
		this.memberUserName = memberUserName;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Date getHandleTime() {
		return handleTime;
	}

	public void setHandleTime(Date handleTime) {
		this.handleTime = handleTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(memberUserId);
		dest.writeString(memberUserName);
		dest.writeString(state);
		// Writes -1 in place of a null handleTime so the long slot is always present and the
		// reader stays aligned with the three strings before it.
		dest.writeLong(handleTime == null ? -1L : handleTime.getTime());
	}

	public static final Parcelable.Creator<NIJoinUser> CREATOR = new Parcelable.Creator<NIJoinUser>() {
		@Override
		public NIJoinUser createFromParcel(Parcel in) {
			return new NIJoinUser(in);
		}
	
		@Override
		public NIJoinUser[] newArray(int size) {
			return new NIJoinUser[size];
		}
	};
}
