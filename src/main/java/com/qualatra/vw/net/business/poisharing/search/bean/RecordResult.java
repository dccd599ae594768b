/*
 * Holds a summary of one record: ids, operator name, stub fields, user id, start and end times,
 * charge time, fee total, power, and pay status and type. fillOpenUIPData copies each present key
 * from NITokenData. writeToParcel and the nested creator move the thirteen fields through an
 * Android Parcel in one fixed order. Unlike RecordDetailslResult, fee total and power travel
 * through writeValue, so a null stays null after a round trip.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.net.business.base.bean.NITokenData;

import org.json.JSONException;

public class RecordResult   implements Parcelable{
	private String id;
	private String OperatorID;
	private String OperatorName;
	private String stubId;
	private String stubGroupName;
	private String userId;
	private String timeStart;
	private String timeEnd;
	private int chargeTime;
	/**
	 * Boxed and null until set. It is parceled with writeValue so that null survives.
	 */
	private Double feeTotal;
	private Double power;
	private int payStatus;
	private int payType;

	public String getOperatorName() {
		return OperatorName;
	}

	public void setOperatorName(String operatorName) {
		OperatorName = operatorName;
	}

	public int getChargeTime() {
		return chargeTime;
	}

	public void setChargeTime(int chargeTime) {
		this.chargeTime = chargeTime;
	}

	/**
	 * Static accessor for the creator held in CREATOR.
	 */
	public static Creator<RecordResult> getCREATOR() {
		return CREATOR;
	}

	public Double getFeeTotal() {
		return feeTotal;
	}

	public void setFeeTotal(Double feeTotal) {
		this.feeTotal = feeTotal;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOperatorID() {
		return OperatorID;
	}

	public void setOperatorID(String operatorID) {
		OperatorID = operatorID;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public Double getPower() {
		return power;
	}

	public void setPower(Double power) {
		this.power = power;
	}

	public String getStubGroupName() {
		return stubGroupName;
	}

	public void setStubGroupName(String stubGroupName) {
		this.stubGroupName = stubGroupName;
	}

	public String getStubId() {
		return stubId;
	}

	public void setStubId(String stubId) {
		this.stubId = stubId;
	}

	public String getTimeEnd() {
		return timeEnd;
	}

	public void setTimeEnd(String timeEnd) {
		this.timeEnd = timeEnd;
	}

	public String getTimeStart() {
		return timeStart;
	}

	public void setTimeStart(String timeStart) {
		this.timeStart = timeStart;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Android finds this creator through the field name CREATOR when unparceling.
	 */
	public static final Creator<RecordResult> CREATOR = new MyCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(OperatorID);
		// OperatorName is third in the parcel, matching the creator's third read, although
		// fillOpenUIPData handles it last.
		dest.writeString(OperatorName);
		dest.writeString(stubId);
		dest.writeString(stubGroupName);
		dest.writeString(userId);
		dest.writeString(timeStart);
		dest.writeString(timeEnd);
		dest.writeInt(chargeTime);
		// writeValue tags the value with its type, so a null feeTotal is written as null and the
		// creator's readValue returns null instead of 0.0.
		dest.writeValue(feeTotal);
		dest.writeValue(power);
		dest.writeInt(payStatus);
		dest.writeInt(payType);
	}

	/**
	 * Assigns only the keys that are present and leaves the other fields as they were. If a getter
	 * throws JSONException, the fields set before it keep their new values. No chargeStatus,
	 * endInfo, tips or feeExplain keys are read here.
	 */
	public void fillOpenUIPData(NITokenData openUIPData) throws JSONException {
		if (openUIPData.has("id"))
			this.id = openUIPData.getString("id");

		if (openUIPData.has("OperatorID"))
			this.OperatorID = openUIPData.getString("OperatorID");

		if (openUIPData.has("stubId"))
			this.stubId = openUIPData.getString("stubId");

		if (openUIPData.has("stubGroupName"))
			this.stubGroupName = openUIPData.getString("stubGroupName");

		if (openUIPData.has("userId"))
			this.userId = openUIPData.getString("userId");

		if (openUIPData.has("timeStart"))
			this.timeStart = openUIPData.getString("timeStart");

		if (openUIPData.has("timeEnd"))
			this.timeEnd = openUIPData.getString("timeEnd");

		// Absent int keys leave Java's default 0 in chargeTime, payStatus and payType.
		if (openUIPData.has("chargeTime"))
			this.chargeTime = openUIPData.getInt("chargeTime");

		if (openUIPData.has("feeTotal"))
			this.feeTotal = openUIPData.getDouble("feeTotal");

		if (openUIPData.has("power"))
			this.power = openUIPData.getDouble("power");

		if (openUIPData.has("payStatus"))
			this.payStatus = openUIPData.getInt("payStatus");

		if (openUIPData.has("payType"))
			this.payType = openUIPData.getInt("payType");

		if (openUIPData.has("OperatorName"))
			this.OperatorName = openUIPData.getString("OperatorName");
	}


	private static final class MyCreator implements Creator<RecordResult> {
		@Override
		public RecordResult[] newArray(int size) {
			return new RecordResult[size];
		}
		@Override
		public RecordResult createFromParcel(Parcel source) {
			// Reads in the same order writeToParcel writes. One read out of turn shifts every
			// later field.
			RecordResult serachResult = new RecordResult();
			serachResult.setId(source.readString());
			serachResult.setOperatorID(source.readString());
			serachResult.setOperatorName(source.readString());
			serachResult.setStubId(source.readString());
			serachResult.setStubGroupName(source.readString());
			serachResult.setUserId(source.readString());
			serachResult.setTimeStart(source.readString());
			serachResult.setTimeEnd(source.readString());
			serachResult.setChargeTime(source.readInt());
			// readValue returns Object, which is cast to Double. When null was written, it returns
			// null and the setter receives null.
			serachResult.setFeeTotal((Double) source.readValue(Double.class.getClassLoader()));
			serachResult.setPower((Double) source.readValue(Double.class.getClassLoader()));
			serachResult.setPayStatus(source.readInt());
			serachResult.setPayType(source.readInt());
			return serachResult;
		}

	}

}
