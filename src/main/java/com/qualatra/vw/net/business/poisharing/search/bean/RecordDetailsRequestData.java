/*
 * Carries an id, a language and a user id for a record detail request, and can cross Android
 * component boundaries as a Parcelable. CREATOR rebuilds an instance through the protected Parcel
 * constructor, which must read the strings in the same order writeToParcel writes them.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class RecordDetailsRequestData extends NIJsonBaseRequestData implements Parcelable {
	private String id;
	private String lang;
	private String userId;

	public RecordDetailsRequestData() {
	}

	/**
	 * The order must match writeToParcel: id, lang, userId. A null that was written comes back as
	 * null.
	 */
	protected RecordDetailsRequestData(Parcel in) {
		id = in.readString();
		lang = in.readString();
		userId = in.readString();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(lang);
		dest.writeString(userId);
	}

	public static final Parcelable.Creator<RecordDetailsRequestData> CREATOR = new Parcelable.Creator<RecordDetailsRequestData>() {
		@Override
		public RecordDetailsRequestData createFromParcel(Parcel in) {
			return new RecordDetailsRequestData(in);
		}
	
		@Override
		public RecordDetailsRequestData[] newArray(int size) {
			return new RecordDetailsRequestData[size];
		}
	};
}
