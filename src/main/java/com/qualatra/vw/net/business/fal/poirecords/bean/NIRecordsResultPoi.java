/*
 * Carries one POI record from a query result and lets Android pass it between components as a
 * Parcelable. The record holds a name, coordinates, an address object, status fields and
 * identifiers. writeToParcel flattens the fields in a fixed order, and CREATOR builds a new
 * instance by reading them back in exactly that order. Coordinates and dates are kept as strings,
 * with no parsing or checks.
 */
package com.qualatra.vw.net.business.fal.poirecords.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能描述 | POI 记录
 */
public class NIRecordsResultPoi implements Parcelable {

	private String poiName;
	/**
	 * Latitude and longitude are stored as text exactly as received, so callers must parse them
	 * before doing arithmetic.
	 */
	private String latitude;
	private String longitude;
	/**
	 * This is the only nested object, and it is written with writeParcelable, so
	 * NIRecordsResultPoiAddress must implement Parcelable.
	 */
	private NIRecordsResultPoiAddress poiAddress;
	private String immediateDestination;
	private String vipCategory;
	private String poiSendDate;
	private String poiStatusDate;
	private String poiDBRowId;
	private String poiStatus;
	private String transactionId;
	private String externalPoiId;

	public String getPoiName() {
		return poiName;
	}

	public void setPoiName(String poiName) {
		this.poiName = poiName;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public NIRecordsResultPoiAddress getPoiAddress() {
		return poiAddress;
	}

	public void setPoiAddress(NIRecordsResultPoiAddress poiAddress) {
		this.poiAddress = poiAddress;
	}

	public String getImmediateDestination() {
		return immediateDestination;
	}

	public void setImmediateDestination(String immediateDestination) {
		this.immediateDestination = immediateDestination;
	}

	public String getVipCategory() {
		return vipCategory;
	}

	public void setVipCategory(String vipCategory) {
		this.vipCategory = vipCategory;
	}

	public String getPoiSendDate() {
		return poiSendDate;
	}

	public void setPoiSendDate(String poiSendDate) {
		this.poiSendDate = poiSendDate;
	}

	public String getPoiStatusDate() {
		return poiStatusDate;
	}

	public void setPoiStatusDate(String poiStatusDate) {
		this.poiStatusDate = poiStatusDate;
	}

	public String getPoiDBRowId() {
		return poiDBRowId;
	}

	public void setPoiDBRowId(String poiDBRowId) {
		this.poiDBRowId = poiDBRowId;
	}

	public String getPoiStatus() {
		return poiStatus;
	}

	public void setPoiStatus(String poiStatus) {
		this.poiStatus = poiStatus;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getExternalPoiId() {
		return externalPoiId;
	}

	public void setExternalPoiId(String externalPoiId) {
		this.externalPoiId = externalPoiId;
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {

		return 0;
	}

	/**
	 * The write order is the wire format, and createFromParcel reads in the same sequence. Adding,
	 * removing or reordering a field needs the same change in both places, or every later field is
	 * read into the wrong slot. Null strings are written as null and read back as null.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {

		parcel.writeString(this.poiName);
		parcel.writeString(this.latitude);
		parcel.writeString(this.longitude);
		// writeParcelable also records the class name of the address, and a null address is
		// written as a null marker and read back as null.
		parcel.writeParcelable(this.poiAddress, flags);
		parcel.writeString(this.immediateDestination);
		parcel.writeString(this.vipCategory);
		parcel.writeString(this.poiSendDate);
		parcel.writeString(this.poiStatusDate);
		parcel.writeString(this.poiDBRowId);
		parcel.writeString(this.poiStatus);
		parcel.writeString(this.transactionId);
		parcel.writeString(this.externalPoiId);

	}

	/**
	 * Android finds this public static field by its name, CREATOR, when unparcelling, so renaming
	 * it breaks reading.
	 */
	public static final Parcelable.Creator<NIRecordsResultPoi> CREATOR = new MyCreator();

	private static final class MyCreator implements
			Parcelable.Creator<NIRecordsResultPoi> {

		@Override
		public NIRecordsResultPoi[] newArray(int size) {

			return new NIRecordsResultPoi[size];
		}

		/**
		 * Reads all twelve values into locals first, then builds a new instance through its
		 * setters, so the object is created only after the whole record has been read.
		 */
		@Override
		public NIRecordsResultPoi createFromParcel(Parcel source) {

			String tempPOIName = source.readString();
			String tempLatitude = source.readString();
			String tempLongitude = source.readString();
			// The address class loader is passed so that the nested Parcelable class can be found,
			// since the default loader may not know app classes.
			NIRecordsResultPoiAddress tempPOIAddress = source
					.readParcelable(NIRecordsResultPoiAddress.class
							.getClassLoader());
			String tempimmediateDestination = source.readString();
			String tempvipCategory = source.readString();
			String temppoiSendDate = source.readString();
			String temppoiStatusDate = source.readString();
			String temppoiDBRowId = source.readString();
			String temppoiStatus = source.readString();
			String temptransactionId = source.readString();
			String tempexternalPoiId = source.readString();

			NIRecordsResultPoi tempGetPoiRecordsResultPoiBo = new NIRecordsResultPoi();

			tempGetPoiRecordsResultPoiBo.setPoiName(tempPOIName);
			tempGetPoiRecordsResultPoiBo.setLatitude(tempLatitude);
			tempGetPoiRecordsResultPoiBo.setLongitude(tempLongitude);
			tempGetPoiRecordsResultPoiBo.setPoiAddress(tempPOIAddress);
			tempGetPoiRecordsResultPoiBo.setImmediateDestination(tempimmediateDestination);
			tempGetPoiRecordsResultPoiBo.setVipCategory(tempvipCategory);
			tempGetPoiRecordsResultPoiBo.setPoiSendDate(temppoiSendDate);
			tempGetPoiRecordsResultPoiBo.setPoiStatusDate(temppoiStatusDate);
			tempGetPoiRecordsResultPoiBo.setPoiDBRowId(temppoiDBRowId);
			tempGetPoiRecordsResultPoiBo.setPoiStatus(temppoiStatus);
			tempGetPoiRecordsResultPoiBo.setTransactionId(temptransactionId);
			tempGetPoiRecordsResultPoiBo.setExternalPoiId(tempexternalPoiId);

			return tempGetPoiRecordsResultPoiBo;
		}

	}

}
