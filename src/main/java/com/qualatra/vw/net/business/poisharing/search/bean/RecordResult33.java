/*
 * Carries three string values, times, electricityFee and serviceFee, which can be filled from
 * token JSON data or sent across an Android Parcel. fillOpenUIPData copies each key only when it
 * is present, so an absent key keeps the earlier value, which is null on a new object.
 * writeToParcel and createFromParcel must agree on the order times, electricityFee, serviceFee.
 * Parcel strings carry no names, so swapping the order would exchange the values without any
 * error.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.net.business.base.bean.NITokenData;

import org.json.JSONException;

public class RecordResult33 implements Parcelable
{
	public static final Parcelable.Creator<RecordResult33> CREATOR = new MyCreator();

	private static final class MyCreator implements Parcelable.Creator<RecordResult33>
	{
		@Override
		public RecordResult33[] newArray(int size)
		{
			return new RecordResult33[size];
		}

		@Override
		public RecordResult33 createFromParcel(Parcel source)
		{
			RecordResult33 serachResult = new RecordResult33();
			serachResult.setTimes(source.readString());
			serachResult.setElectricityFee(source.readString());
			serachResult.setServiceFee(source.readString());

			return serachResult;
		}

	}

	private String times;
	private String electricityFee;
	private String serviceFee;

	public String getElectricityFee()
	{
		return electricityFee;
	}

	public void setElectricityFee(String electricityFee)
	{
		this.electricityFee = electricityFee;
	}

	public String getServiceFee()
	{
		return serviceFee;
	}

	public void setServiceFee(String serviceFee)
	{
		this.serviceFee = serviceFee;
	}

	public String getTimes()
	{
		return times;
	}

	public void setTimes(String times)
	{
		this.times = times;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Null strings are written and read back as null, so unset fields survive a round trip.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(times);
		dest.writeString(electricityFee);
		dest.writeString(serviceFee);
	}

	public void fillOpenUIPData(NITokenData openUIPData) throws JSONException
	{
		if (openUIPData.has("times"))
		{
			times = openUIPData.getString("times");
		}
		if (openUIPData.has("electricityFee"))
		{
			electricityFee = openUIPData.getString("electricityFee");
		}
		if (openUIPData.has("serviceFee"))
		{
			serviceFee = openUIPData.getString("serviceFee");
		}
	}

}
