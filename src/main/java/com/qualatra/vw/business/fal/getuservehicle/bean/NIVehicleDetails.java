/*
 * Describes a vehicle with eight string attributes and makes it Parcelable so Android can pass it
 * between components. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The two lists must
 * stay in step.
 */
package com.qualatra.vw.business.fal.getuservehicle.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NIVehicleDetails implements Parcelable {
	private String make;
	private String model;
	private String modelYear;
	private String poiSupport;
	private String deviceType;
	private String vehicleCategory;
	private String vehicleLicencePlate;
	private String color;

	/**
	 * No-argument constructor for building an instance through the setters.
	 */
	public NIVehicleDetails() {
	}

	/**
	 * Reads the strings in exactly the order writeToParcel writes them; adding or reordering a
	 * field in only one place shifts every later value into the wrong field without any error,
	 * since all eight are strings.
	 */
	protected NIVehicleDetails(Parcel in) {
		make = in.readString();
		model = in.readString();
		modelYear = in.readString();
		poiSupport = in.readString();
		deviceType = in.readString();
		vehicleCategory = in.readString();
		vehicleLicencePlate = in.readString();
		color = in.readString();
	}

	public String getMake() {
		return make;
	}

	public void setMake(String make) {
		this.make = make;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getModelYear() {
		return modelYear;
	}

	public void setModelYear(String modelYear) {
		this.modelYear = modelYear;
	}

	public String getPoiSupport() {
		return poiSupport;
	}

	public void setPoiSupport(String poiSupport) {
		this.poiSupport = poiSupport;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getVehicleCategory() {
		return vehicleCategory;
	}

	public void setVehicleCategory(String vehicleCategory) {
		this.vehicleCategory = vehicleCategory;
	}

	public String getVehicleLicencePlate() {
		return vehicleLicencePlate;
	}

	public void setVehicleLicencePlate(String vehicleLicencePlate) {
		this.vehicleLicencePlate = vehicleLicencePlate;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	@Override
	public int describeContents() {
		// Zero means the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Null fields are fine: writeString accepts null and readString gives it back as null.
		dest.writeString(make);
		dest.writeString(model);
		dest.writeString(modelYear);
		dest.writeString(poiSupport);
		dest.writeString(deviceType);
		dest.writeString(vehicleCategory);
		dest.writeString(vehicleLicencePlate);
		dest.writeString(color);
	}

	/**
	 * Android looks up this static CREATOR field by name to rebuild instances; newArray only
	 * allocates an empty array of the given size.
	 */
	public static final Parcelable.Creator<NIVehicleDetails> CREATOR = new Parcelable.Creator<NIVehicleDetails>() {
		@Override
		public NIVehicleDetails createFromParcel(Parcel in) {
			return new NIVehicleDetails(in);
		}
	
		@Override
		public NIVehicleDetails[] newArray(int size) {
			return new NIVehicleDetails[size];
		}
	};
}
