/*
 * Wraps a RecordRequestData as the payload of a JSON base request and carries it through an
 * Android Parcel. Only the payload is written, and the creator wraps the payload it reads in a new
 * request.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class RecordRequest  extends NIJsonBaseRequest implements Parcelable{
	/**
	 * Casts the inherited data, so a payload of another type throws ClassCastException.
	 */
	@Override
	public RecordRequestData  getData() {
		return (RecordRequestData) super.getData();
	}

	public void setData(RecordRequestData data) {
		this.data = data;
	}

	public static final Creator<RecordRequest> CREATOR = new MyCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.getData(), flags);
	}

	private static final class MyCreator implements Creator<RecordRequest> {
		@Override
		public RecordRequest[] newArray(int size) {
			return new RecordRequest[size];
		}

		@Override
		public RecordRequest createFromParcel(Parcel source) {
			RecordRequest request = new RecordRequest();
			// Reads back the single Parcelable that writeToParcel wrote, resolving its type with
			// this class's loader.
			request.setData(source.<RecordRequestData>readParcelable(request.getClass().getClassLoader()));
			return request;
		}

	}
}
