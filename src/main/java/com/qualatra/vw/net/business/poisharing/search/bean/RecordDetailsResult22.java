/*
 * Holds a code, a text and one RecordDetailslResult, filled either from NITokenData or from an
 * Android Parcel. fillOpenUIPData takes code from the top level and hands the nested p2pdata
 * object to RecordDetailslResult's own fill method. The text field is never set from this JSON.
 * The parcel order is code, text, data, and the creator reads in that order.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.net.business.base.bean.NITokenData;

import org.json.JSONException;

public class RecordDetailsResult22 implements  Parcelable{

	private String code;
	private String text;
	private RecordDetailslResult data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public RecordDetailslResult getData() {
		return data;
	}

	public void setData(RecordDetailslResult data) {
		this.data = data;
	}

	public static final Creator<RecordDetailsResult22> CREATOR = new MyCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(text);
		dest.writeParcelable(data, flags);
	}

	/**
	 * Keys that are absent leave the current values untouched, so calling this on a filled object
	 * only overwrites what the JSON carries.
	 */
	public void fillOpenUIPData(NITokenData openUIPData) throws JSONException {
		if (openUIPData.has("code"))
			code = openUIPData.getString("code");
		// A present p2pdata builds a new RecordDetailslResult, replacing any earlier data rather
		// than merging into it.
		if (openUIPData.has("p2pdata")){
			RecordDetailslResult niTokenResult = new RecordDetailslResult();
			niTokenResult.fillOpenUIPData(openUIPData.getObject("p2pdata"));
			data = niTokenResult;
		}

	}

	private static final class MyCreator implements Creator<RecordDetailsResult22> {
		@Override
		public RecordDetailsResult22[] newArray(int size) {
			return new RecordDetailsResult22[size];
		}

		@Override
		public RecordDetailsResult22 createFromParcel(Parcel source) {
			RecordDetailsResult22 serachResult = new RecordDetailsResult22();
			serachResult.setCode(source.readString());
			serachResult.setText(source.readString());
			serachResult.setData(source.<RecordDetailslResult>readParcelable(serachResult.getClass().getClassLoader()));
			return serachResult;
		}

	}

}
