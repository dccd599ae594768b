/*
 * Wraps a ScanUrlRequestData as the payload of a JSON base request and lets it pass through an
 * Android Parcel. Only the data object is parceled: writeToParcel writes getData() and the Creator
 * reads it back and sets it, so nothing else from the base request is carried.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class ScanUrlRequest extends NIJsonBaseRequest implements Parcelable
{
	public static final Parcelable.Creator<ScanUrlRequest> CREATOR = new MyCreator();

	private static final class MyCreator implements Parcelable.Creator<ScanUrlRequest>
	{

		@Override
		public ScanUrlRequest createFromParcel(Parcel source)
		{
			ScanUrlRequest request = new ScanUrlRequest();

			request.setData((ScanUrlRequestData) source.readParcelable(request.getClass().getClassLoader()));

			return request;
		}

		@Override
		public ScanUrlRequest[] newArray(int size)
		{
			return new ScanUrlRequest[size];
		}

	}

	/**
	 * The cast requires the inherited data field to hold a ScanUrlRequestData or null.
	 */
	@Override
	public ScanUrlRequestData getData()
	{
		return (ScanUrlRequestData) super.getData();
	}

	public void setData(ScanUrlRequestData data)
	{
		this.data = data;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeParcelable(getData(), flags);
	}
}
