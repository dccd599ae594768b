/*
 * Holds the details of one record: ids, start and end times, charge time and status, fee total,
 * power, pay status and type, three text fields, and a list of RecordResult33 fee entries.
 * fillOpenUIPData copies each present key from NITokenData and builds the fee list element by
 * element through RecordResult33's own fill method. writeToParcel and the nested creator must keep
 * the same seventeen-field order. A null fee total or power goes out as 0.0 and comes back as 0.0,
 * not null.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.net.business.base.bean.NITokenData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class RecordDetailslResult  implements Parcelable{
	private String id;
	private String OperatorID;
	private String stubId;
	private String stubGroupName;
	private String userId;
	private String timeStart;
	private String timeEnd;
	private int chargeTime;
	/**
	 * Boxed, so it stays null when the JSON has no feeTotal key. writeToParcel turns that null
	 * into 0.0.
	 */
	private Double feeTotal;
	private Double power;
	private int chargeStatus;
	private  String endInfo;
	private int payStatus;
	private int payType;
	private String tips;
	private String OperatorName;
	/**
	 * Stays null unless fillOpenUIPData sees a feeExplain key or the creator reads a list.
	 */
	private List<RecordResult33> feeExplain;

	public int getChargeTime() {
		return chargeTime;
	}

	public void setChargeTime(int chargeTime) {
		this.chargeTime = chargeTime;
	}

	public String getOperatorName() {
		return OperatorName;
	}

	public void setOperatorName(String operatorName) {
		OperatorName = operatorName;
	}

	public int getChargeStatus() {
		return chargeStatus;
	}

	public void setChargeStatus(int chargeStatus) {
		this.chargeStatus = chargeStatus;
	}

	public List<RecordResult33> getFeeExplain() {
		return feeExplain;
	}

	public void setFeeExplain(List<RecordResult33> feeExplain) {
		this.feeExplain = feeExplain;
	}

	/**
	 * Static accessor for the same creator that Android finds through the CREATOR field.
	 */
	public static Creator<RecordDetailslResult> getCREATOR() {
		return CREATOR;
	}

	public String getEndInfo() {
		return endInfo;
	}

	public void setEndInfo(String endInfo) {
		this.endInfo = endInfo;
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

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public static final Creator<RecordDetailslResult> CREATOR = new MyCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(OperatorID);
		dest.writeString(stubId);
		dest.writeString(stubGroupName);
		dest.writeString(userId);
		dest.writeString(timeStart);
		dest.writeString(timeEnd);
		dest.writeInt(chargeTime);
		// Unboxing a null Double for writeDouble would throw NullPointerException, so null is
		// written as 0.0 and reads back as 0.0. The same applies to power on the next line.
		dest.writeDouble(feeTotal != null ? feeTotal : 0d);
		dest.writeDouble(power != null ? power : 0d);
		dest.writeInt(chargeStatus);
		dest.writeString(endInfo);
		dest.writeInt(payStatus);
		dest.writeInt(payType);
		dest.writeString(tips);
		dest.writeString(OperatorName);
		// Paired with readArrayList in the creator. A null list is written so that it reads back
		// as null.
		dest.writeList(feeExplain);
	}

	/**
	 * Copies each key that is present into its field and leaves the rest as they were. If a getter
	 * throws JSONException, the fields set before it keep their new values.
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

		// Int fields keep Java's default 0 when their key is absent, so a missing value and a real
		// 0 look the same afterwards.
		if (openUIPData.has("chargeTime"))
			this.chargeTime = openUIPData.getInt("chargeTime");

		// feeTotal and power stay null when their keys are absent.
		if (openUIPData.has("feeTotal"))
			this.feeTotal = openUIPData.getDouble("feeTotal");

		if (openUIPData.has("power"))
			this.power = openUIPData.getDouble("power");

		if (openUIPData.has("chargeStatus"))
			this.chargeStatus = openUIPData.getInt("chargeStatus");

		if (openUIPData.has("endInfo"))
			this.endInfo = openUIPData.getString("endInfo");

		if (openUIPData.has("payStatus"))
			this.payStatus = openUIPData.getInt("payStatus");

		if (openUIPData.has("payType"))
			this.payType = openUIPData.getInt("payType");

		if (openUIPData.has("tips"))
			this.tips = openUIPData.getString("tips");

		// A present feeExplain replaces the list with a new ArrayList filled in source order.
		// Entries never merge with an earlier list.
		if (openUIPData.has("feeExplain")){
			List<RecordResult33> niTokenResults= new ArrayList<RecordResult33>();
			List<NITokenData> niOpenUIPDatas = openUIPData.getList("feeExplain");
			for (int i = 0; i < niOpenUIPDatas.size(); i++) {
				RecordResult33 niTokenResult = new RecordResult33();
				niTokenResult.fillOpenUIPData(niOpenUIPDatas.get(i));
				niTokenResults.add(niTokenResult);
			}
			feeExplain = niTokenResults;

		}

		// Read after feeExplain, so if building the fee list throws, OperatorName is not updated.
		if (openUIPData.has("OperatorName"))
			this.OperatorName = openUIPData.getString("OperatorName");
	}


	private static final class MyCreator implements Creator<RecordDetailslResult> {
		@Override
		public RecordDetailslResult[] newArray(int size) {
			return new RecordDetailslResult[size];
		}
		@Override
		public RecordDetailslResult createFromParcel(Parcel source) {
			// Reads in exactly the writeToParcel order. Reading one field out of turn would shift
			// every later value into the wrong field.
			RecordDetailslResult serachResult = new RecordDetailslResult();
			serachResult.setId(source.readString());
			serachResult.setOperatorID(source.readString());
			serachResult.setStubId(source.readString());
			serachResult.setStubGroupName(source.readString());
			serachResult.setUserId(source.readString());
			serachResult.setTimeStart(source.readString());
			serachResult.setTimeEnd(source.readString());
			serachResult.setChargeTime(source.readInt());
			serachResult.setFeeTotal(source.readDouble());
			serachResult.setPower(source.readDouble());
			serachResult.setChargeStatus(source.readInt());
			serachResult.setEndInfo(source.readString());
			serachResult.setPayStatus(source.readInt());
			serachResult.setPayType(source.readInt());
			serachResult.setTips(source.readString());
			serachResult.setOperatorName(source.readString());
			// readArrayList returns a raw ArrayList, assigned unchecked to the typed list. Its
			// elements are resolved with this class's class loader.
			serachResult.setFeeExplain(source.readArrayList(serachResult.getClass().getClassLoader()));
			return serachResult;
		}

	}

}
