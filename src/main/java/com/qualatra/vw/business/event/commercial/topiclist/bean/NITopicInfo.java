/*
 * Describes a topic by code, title and description strings and implements Parcelable, so Android
 * can pass it between components and rebuild it through CREATOR.
 */
package com.qualatra.vw.business.event.commercial.topiclist.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NITopicInfo implements Parcelable {
	private String topicCode;
	private String topicTitle;
	private String topicDesc;

	public String getTopicCode() {
		return topicCode;
	}

	public void setTopicCode(String topicCode) {
		this.topicCode = topicCode;
	}

	public String getTopicTitle() {
		return topicTitle;
	}

	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}

	public String getTopicDesc() {
		return topicDesc;
	}

	public void setTopicDesc(String topicDesc) {
		this.topicDesc = topicDesc;
	}

	public NITopicInfo() {
	}

	/**
	 * Reads the three strings in the order writeToParcel writes them; the two must change together
	 * or values land in the wrong fields.
	 */
	private NITopicInfo(Parcel in) {
		topicCode = in.readString();
		topicTitle = in.readString();
		topicDesc = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(topicCode);
		dest.writeString(topicTitle);
		dest.writeString(topicDesc);
	}

	@Override
	public int describeContents() {
		// 0 marks that no file descriptors are written.
		return 0;
	}

	public static final Parcelable.Creator<NITopicInfo> CREATOR = new Parcelable.Creator<NITopicInfo>() {
		public NITopicInfo createFromParcel(Parcel in) {
			return new NITopicInfo(in);
		}

		public NITopicInfo[] newArray(int size) {
			return new NITopicInfo[size];
		}
	};
}
