/*
 * Postal address of a POI result with six string fields, made Parcelable so Android can carry it
 * between components. The Parcel constructor reads the fields in the same order that writeToParcel
 * writes them: city, phone number, street name, street number, zip code, state.
 */
package com.qualatra.vw.business.fal.poirecords.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NIRecordsResultPoiAddress implements Parcelable {
	private String city;
	private String phoneNumber;
	private String streetName;
	private String streetNumber;
	private String zipCode;
	private String state;

	/**
	 * Used when building an address through the setters.
	 */
	public NIRecordsResultPoiAddress() {
	}

	/**
	 * Must read in writeToParcel's order; a mismatch moves values into the wrong fields without
	 * any error, since all six are strings.
	 */
	protected NIRecordsResultPoiAddress(Parcel in) {
		city = in.readString();
		phoneNumber = in.readString();
		streetName = in.readString();
		streetNumber = in.readString();
		zipCode = in.readString();
		state = in.readString();
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getStreetName() {
		return streetName;
	}

	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors or other special objects.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Null fields survive the round trip, since writeString and readString both handle null.
		dest.writeString(city);
		dest.writeString(phoneNumber);
		dest.writeString(streetName);
		dest.writeString(streetNumber);
		dest.writeString(zipCode);
		dest.writeString(state);
	}

	/**
	 * Android needs this field under exactly this name for unparceling; createFromParcel delegates
	 * to the Parcel constructor.
	 */
	public static final Parcelable.Creator<NIRecordsResultPoiAddress> CREATOR = new Parcelable.Creator<NIRecordsResultPoiAddress>() {
		@Override
		public NIRecordsResultPoiAddress createFromParcel(Parcel in) {
			return new NIRecordsResultPoiAddress(in);
		}
	
		@Override
		public NIRecordsResultPoiAddress[] newArray(int size) {
			return new NIRecordsResultPoiAddress[size];
		}
	};
}
