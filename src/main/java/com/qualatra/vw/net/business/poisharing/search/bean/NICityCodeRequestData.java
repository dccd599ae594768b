/*
 * Request body carrying a single city name that can travel in an Android Parcel; writeToParcel
 * writes that one string and the protected Parcel constructor reads it back.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class NICityCodeRequestData extends NIJsonBaseRequestData implements Parcelable {
	private String cityname;

	public NICityCodeRequestData() {
	}

	protected NICityCodeRequestData(Parcel in) {
		cityname = in.readString();
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	@Override
	public int describeContents() {
		// Zero tells Android the parcel contains no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cityname);
	}

	/**
	 * The static CREATOR is what Android looks up to rebuild this type from a Parcel.
	 */
	public static final Parcelable.Creator<NICityCodeRequestData> CREATOR = new Parcelable.Creator<NICityCodeRequestData>() {
		@Override
		public NICityCodeRequestData createFromParcel(Parcel in) {
			return new NICityCodeRequestData(in);
		}
	
		@Override
		public NICityCodeRequestData[] newArray(int size) {
			return new NICityCodeRequestData[size];
		}
	};
}
