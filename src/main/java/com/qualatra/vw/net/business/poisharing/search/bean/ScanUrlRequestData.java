/*
 * Carries a stub id, a user id and a language for a scan URL request, and can pass between Android
 * components as a Parcelable. CREATOR hands a Parcel to the protected constructor, which reads the
 * three strings back in the order writeToParcel writes them.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class ScanUrlRequestData extends NIJsonBaseRequestData implements Parcelable {
	private String stubId;
	private String userId;
	private String lang;

	public ScanUrlRequestData() {
	}

	/**
	 * The order stubId, userId, lang mirrors writeToParcel. A mismatch would shift every value
	 * into the wrong field without raising any error.
	 */
	protected ScanUrlRequestData(Parcel in) {
		stubId = in.readString();
		userId = in.readString();
		lang = in.readString();
	}

	public String getStubId() {
		return stubId;
	}

	public void setStubId(String stubId) {
		this.stubId = stubId;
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
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(stubId);
		dest.writeString(userId);
		dest.writeString(lang);
	}

	public static final Parcelable.Creator<ScanUrlRequestData> CREATOR = new Parcelable.Creator<ScanUrlRequestData>() {
		@Override
		public ScanUrlRequestData createFromParcel(Parcel in) {
			return new ScanUrlRequestData(in);
		}
	
		@Override
		public ScanUrlRequestData[] newArray(int size) {
			return new ScanUrlRequestData[size];
		}
	};
}
