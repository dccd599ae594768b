/*
 * Stores the account fields returned for a user vehicle and makes them Parcelable. Every field is
 * a string, including the timestamps and the terms flag. writeToParcel writes the eight fields in
 * declaration order, and the creator reads them back in exactly that order straight into the
 * fields, without using the setters. Reordering, adding or removing a field on one side only
 * silently shifts every later value.
 */
package com.qualatra.vw.net.business.fal.getuservehicle.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NIAccountInfo implements Parcelable {
	private String accountId;

	private String ownerType;

	/**
	 * Timestamps are raw strings; no format is enforced or parsed here.
	 */
	private String lastAccessTimestamp;

	private String createTimestamp;

	private String vin;

	private String tcuid;

	private String alias;

	/**
	 * A string rather than a boolean, so its values are whatever the source supplies.
	 */
	private String termsSignedFlag;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getOwnerType() {
		return ownerType;
	}

	public void setOwnerType(String ownerType) {
		this.ownerType = ownerType;
	}

	public String getLastAccessTimestamp() {
		return lastAccessTimestamp;
	}

	public void setLastAccessTimestamp(String lastAccessTimestamp) {
		this.lastAccessTimestamp = lastAccessTimestamp;
	}

	public String getCreateTimestamp() {
		return createTimestamp;
	}

	public void setCreateTimestamp(String createTimestamp) {
		this.createTimestamp = createTimestamp;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getTcuid() {
		return tcuid;
	}

	public void setTcuid(String tcuid) {
		this.tcuid = tcuid;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getTermsSignedFlag() {
		return termsSignedFlag;
	}

	public void setTermsSignedFlag(String termsSignedFlag) {
		this.termsSignedFlag = termsSignedFlag;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString accepts null and readString returns null for it, so unset fields survive the
		// round trip.
		dest.writeString(accountId);
		dest.writeString(ownerType);
		dest.writeString(lastAccessTimestamp);
		dest.writeString(createTimestamp);
		dest.writeString(vin);
		dest.writeString(tcuid);
		dest.writeString(alias);
		dest.writeString(termsSignedFlag);
	}

	public static final Parcelable.Creator<NIAccountInfo> CREATOR = new MyCreator();

	private static final class MyCreator implements
			Parcelable.Creator<NIAccountInfo> {

		@Override
		public NIAccountInfo createFromParcel(Parcel source) {
			// The nested creator can assign the private fields directly; the order below must
			// mirror writeToParcel.
			NIAccountInfo info = new NIAccountInfo();
			info.accountId = source.readString();
			info.ownerType = source.readString();
			info.lastAccessTimestamp = source.readString();
			info.createTimestamp = source.readString();
			info.vin = source.readString();
			info.tcuid = source.readString();
			info.alias = source.readString();
			info.termsSignedFlag = source.readString();
			return info;
		}

		@Override
		public NIAccountInfo[] newArray(int size) {
			return new NIAccountInfo[size];
		}
	}
}
