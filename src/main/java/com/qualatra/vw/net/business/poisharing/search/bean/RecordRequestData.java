/*
 * Carries paging values, a user id and a language for a record list request, all as strings, and
 * can travel between Android components as a Parcelable. page and pagecount are kept as text, so
 * the caller decides how the numbers are formatted. CREATOR rebuilds an instance through the
 * protected Parcel constructor.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class RecordRequestData extends NIJsonBaseRequestData implements Parcelable {
	private String page;
	private String pagecount;
	private String userId;
	private String lang;

	public RecordRequestData() {
	}

	/**
	 * Reads page, pagecount, userId and lang in exactly the order writeToParcel writes them.
	 * Adding a field means adding it at the same position in both methods.
	 */
	protected RecordRequestData(Parcel in) {
		page = in.readString();
		pagecount = in.readString();
		userId = in.readString();
		lang = in.readString();
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getPagecount() {
		return pagecount;
	}

	public void setPagecount(String pagecount) {
		this.pagecount = pagecount;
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
		dest.writeString(page);
		dest.writeString(pagecount);
		dest.writeString(userId);
		dest.writeString(lang);
	}

	public static final Parcelable.Creator<RecordRequestData> CREATOR = new Parcelable.Creator<RecordRequestData>() {
		@Override
		public RecordRequestData createFromParcel(Parcel in) {
			return new RecordRequestData(in);
		}
	
		@Override
		public RecordRequestData[] newArray(int size) {
			return new RecordRequestData[size];
		}
	};
}
