/*
 * Request body with a user id and a language string that can also be passed through an Android
 * Parcel. The Parcel constructor and writeToParcel must keep the same order, userId then lang, or
 * values end up in the wrong fields.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class IsJumpWebRequestData extends NIJsonBaseRequestData implements Parcelable {
	private String userId;
	private String lang;

	public IsJumpWebRequestData() {
	}

	protected IsJumpWebRequestData(Parcel in) {
		userId = in.readString();
		lang = in.readString();
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(lang);
	}

	/**
	 * Android uses this static CREATOR to rebuild instances and arrays when unparceling.
	 */
	public static final Parcelable.Creator<IsJumpWebRequestData> CREATOR = new Parcelable.Creator<IsJumpWebRequestData>() {
		@Override
		public IsJumpWebRequestData createFromParcel(Parcel in) {
			return new IsJumpWebRequestData(in);
		}
	
		@Override
		public IsJumpWebRequestData[] newArray(int size) {
			return new IsJumpWebRequestData[size];
		}
	};
}
