/*
 * Wraps a RecordDetailsRequestData as the payload of a JSON base request and moves it through an
 * Android Parcel. writeToParcel writes only that payload, and the creator builds a new request and
 * sets the payload it reads back.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class RecordDetailsRequest  extends NIJsonBaseRequest implements Parcelable{
	/**
	 * The cast fails with ClassCastException if the base class holds data of another type.
	 */
	@Override
	public RecordDetailsRequestData  getData() {
		return (RecordDetailsRequestData) super.getData();
	}

	public void setData(RecordDetailsRequestData data) {
		this.data = data;
	}

	public static final Creator<RecordDetailsRequest> CREATOR = new MyCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the payload goes into the parcel, so createFromParcel must read exactly one
		// Parcelable back, in step with this write.
		dest.writeParcelable(this.getData(), flags);
	}

	private static final class MyCreator implements Creator<RecordDetailsRequest> {
		@Override
		public RecordDetailsRequest[] newArray(int size) {
			return new RecordDetailsRequest[size];
		}

		@Override
		public RecordDetailsRequest createFromParcel(Parcel source) {
			RecordDetailsRequest request = new RecordDetailsRequest();
			request.setData(source.<RecordDetailsRequestData>readParcelable(request.getClass().getClassLoader()));
			return request;
		}

	}
}
