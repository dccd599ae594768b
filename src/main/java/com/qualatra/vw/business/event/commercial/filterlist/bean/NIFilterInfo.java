/*
 * Describes one filter by six strings (id, name, topic code and name, city code and name) and
 * implements Parcelable, so Android can flatten it into a Parcel and rebuild it through CREATOR.
 */
package com.qualatra.vw.business.event.commercial.filterlist.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NIFilterInfo implements Parcelable {
	private String filterId;
	private String name;
	private String topicCode;
	private String topicName;
	private String cityCode;
	private String cityName;

	public String getFilterId() {
		return filterId;
	}

	public void setFilterId(String filterId) {
		this.filterId = filterId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTopicCode() {
		return topicCode;
	}

	public void setTopicCode(String topicCode) {
		this.topicCode = topicCode;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public NIFilterInfo() {
	}

	/**
	 * Reads the six strings in the same order writeToParcel writes them, because a Parcel is read
	 * by position; reordering or adding a field on one side only shifts every later value into the
	 * wrong field.
	 */
	private NIFilterInfo(Parcel in) {
		filterId = in.readString();
		name = in.readString();
		topicCode = in.readString();
		topicName = in.readString();
		cityCode = in.readString();
		cityName = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(filterId);
		dest.writeString(name);
		dest.writeString(topicCode);
		dest.writeString(topicName);
		dest.writeString(cityCode);
		dest.writeString(cityName);
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds only strings and no file descriptors.
		return 0;
	}

	/**
	 * Android looks up this public static field by name to unparcel instances; newArray sizes
	 * typed arrays for bulk reads.
	 */
	public static final Parcelable.Creator<NIFilterInfo> CREATOR = new Parcelable.Creator<NIFilterInfo>() {
		public NIFilterInfo createFromParcel(Parcel in) {
			return new NIFilterInfo(in);
		}

		public NIFilterInfo[] newArray(int size) {
			return new NIFilterInfo[size];
		}
	};
}
