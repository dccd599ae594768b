/*
 * Holds a code, a text, a list of RecordResult entries and a RecordResult33 page limit, filled
 * either from token JSON data or from an Android Parcel. fillOpenUIPData reads code, data and text
 * from an NITokenData and builds one RecordResult per element of the data array through that
 * class's own fillOpenUIPData; pageLimit is never set there. writeToParcel and the Creator carry
 * all four fields across a Parcel, so both must keep the same field order: code, text, data,
 * pageLimit.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.net.business.base.bean.NITokenData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class RecordResult22 implements Parcelable
{
	/**
	 * Android finds this field by name to rebuild instances when unparceling, so it must stay
	 * public, static and named CREATOR.
	 */
	public static final Parcelable.Creator<RecordResult22> CREATOR = new MyCreator();

	private static final class MyCreator implements Parcelable.Creator<RecordResult22>
	{

		@Override
		public RecordResult22[] newArray(int size)
		{
			return new RecordResult22[size];
		}

		@Override
		public RecordResult22 createFromParcel(Parcel source)
		{
			RecordResult22 serachResult = new RecordResult22();

			// read in the same order as writeToParcel writes
			serachResult.setCode(source.readString());
			serachResult.setText(source.readString());
			// readArrayList rebuilds the list that writeList wrote, using this class's loader to
			// resolve the element classes.
			serachResult.setData(source.readArrayList(serachResult.getClass().getClassLoader()));
			serachResult.setPageLimit(source.readParcelable(serachResult.getClass().getClassLoader()));

			return serachResult;
		}

	}

	private List<RecordResult> data;
	private String code;
	private String text;
	private RecordResult33 pageLimit;

	public RecordResult33 getPageLimit()
	{
		return pageLimit;
	}

	public void setPageLimit(RecordResult33 pageLimit)
	{
		this.pageLimit = pageLimit;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public List<RecordResult> getData()
	{
		return data;
	}

	public void setData(List<RecordResult> data)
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
		dest.writeString(code);
		dest.writeString(text);
		dest.writeList(data);
		// A null pageLimit is recorded as null, and readParcelable returns null for it on the
		// other side.
		dest.writeParcelable(pageLimit, flags);
	}

	/**
	 * Keys missing from the input leave the current values as they are; a present data key
	 * replaces the whole list, and an empty array gives an empty list.
	 */
	public void fillOpenUIPData(NITokenData openUIPData) throws JSONException
	{
		if (openUIPData.has("code"))
		{
			code = openUIPData.getString("code");
		}
		if (openUIPData.has("data"))
		{
			List<RecordResult> niTokenResults = new ArrayList<RecordResult>();
			List<NITokenData> niOpenUIPDatas = openUIPData.getList("data");
			for (int i = 0; i < niOpenUIPDatas.size(); i++ )
			{
				RecordResult niTokenResult = new RecordResult();
				niTokenResult.fillOpenUIPData(niOpenUIPDatas.get(i));
				niTokenResults.add(niTokenResult);
			}
			this.data = niTokenResults;
		}
		if (openUIPData.has("text"))
		{
			text = openUIPData.getString("text");
		}

	}

}
