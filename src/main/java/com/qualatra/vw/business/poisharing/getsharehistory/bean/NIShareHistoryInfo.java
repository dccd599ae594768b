/*
 * One POI-sharing history entry that Android can pass between components as a Parcel.
 * writeToParcel writes the fields in a fixed order, and MyCreator reads them back in that same
 * order. The two must always be changed together.
 */
package com.qualatra.vw.business.poisharing.getsharehistory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.business.base.vo.NINaviPoi;

import java.util.Date;

public class NIShareHistoryInfo implements Parcelable {
	private String infoId;
	private NINaviPoi poi;
	private String friendId;
	private String friendName;
	private Date sendTime;
	private int angle;

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public NINaviPoi getPoi() {
		return poi;
	}

	public void setPoi(NINaviPoi poi) {
		this.poi = poi;
	}

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public String getFriendName() {
		return friendName;
	}

	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public int getAngle() {
		return angle;
	}

	public void setAngle(int angle) {
		this.angle = angle;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(infoId);
		dest.writeParcelable(poi, flags);
		dest.writeString(friendId);
		dest.writeString(friendName);
		// sendTime is written as milliseconds since the epoch, so it must not be null when the
		// object is parceled. It is read back as a new Date with the same value.
		dest.writeLong(sendTime.getTime());
		dest.writeInt(angle);
	}

	/**
	 * Android looks up a public static field named CREATOR to rebuild instances from a parcel.
	 */
	public static final Parcelable.Creator<NIShareHistoryInfo> CREATOR = new MyCreator();

	@SuppressWarnings("hiding")
	private static final class MyCreator implements
			Parcelable.Creator<NIShareHistoryInfo> {
		@Override
		public NIShareHistoryInfo[] newArray(int size) {
			return new NIShareHistoryInfo[size];
		}

		@Override
		public NIShareHistoryInfo createFromParcel(Parcel in) {
			NIShareHistoryInfo info = new NIShareHistoryInfo();
			info.infoId = in.readString();
			// NINaviPoi's class loader is passed so that the nested POI's class can be found when
			// unparceling.
			info.poi = in.readParcelable(NINaviPoi.class.getClassLoader());
			info.friendId = in.readString();
			info.friendName = in.readString();
			info.sendTime = new Date(in.readLong());
			info.angle = in.readInt();

			return info;
		}
	}
}
