/*
 * Carries one profile's charging, climate, night charging and window heating settings, plus timer
 * names and a tag, so it can be passed between Android components as a Parcelable. writeToParcel
 * writes the fields in a fixed order, and getProfileInfo, which CREATOR calls, reads them back in
 * exactly that order. Changing, adding or removing a field means changing both methods the same
 * way. Any mismatch shifts every later value or fails the Boolean and List casts.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProfileInfo implements Parcelable {

	/**
	 * Starts at -1, and a new instance keeps -1 until setProfileId is called. The value is
	 * parcelled like any other field.
	 */
	private int profileId = -1;

	private String profileName;

	private boolean isChargingStatus;

	private boolean isClimateStatus;

	private int profileBatteryPercent;

	private int profileElectricity;

	private boolean isNightChargeSwitch;

	private String nightChargeStartTime;

	private String nightChargeEndTime;

	/**
	 * The name is used as it stands. The int value is written and read in its fixed place in the
	 * parcel.
	 */
	private int deletableProfileFalg;

	private int profileOperation;

	private boolean isWindowHeating;

	/**
	 * Parcelled with writeValue and read back as a raw List. Its element type is therefore not
	 * checked when read, and a null list is written and read as null.
	 */
	private List<String> bingTimerName;

	private String tag;

	public List<String> getBingTimerName() {
		return bingTimerName;
	}

	public void setBingTimerName(List<String> bingTimerName) {
		this.bingTimerName = bingTimerName;
	}

	/**
	 * @return the profileOperation
	 */
	public int getProfileOperation() {
		return profileOperation;
	}

	/**
	 * @param profileOperation
	 *            the profileOperation to set
	 */
	public void setProfileOperation(int profileOperation) {
		this.profileOperation = profileOperation;
	}

	/**
	 * @return the isWindowHeating
	 */
	public boolean isWindowHeating() {
		return isWindowHeating;
	}

	/**
	 * @param isWindowHeating
	 *            the isWindowHeating to set
	 */
	public void setWindowHeating(boolean isWindowHeating) {
		this.isWindowHeating = isWindowHeating;
	}

	public int getProfileId() {
		return profileId;
	}

	public void setProfileId(int profileId) {
		this.profileId = profileId;
	}

	public int getProfileElectricity() {
		return profileElectricity;
	}

	public void setProfileElectricity(int profileElectricity) {
		this.profileElectricity = profileElectricity;
	}

	public boolean isChargingStatus() {
		return isChargingStatus;
	}

	public void setChargingStatus(boolean isChargingStatus) {
		this.isChargingStatus = isChargingStatus;
	}

	public boolean isClimateStatus() {
		return isClimateStatus;
	}

	public boolean isNightChargeSwitch() {
		return isNightChargeSwitch;
	}

	public void setNightChargeSwitch(boolean isNightChargeSwitch) {
		this.isNightChargeSwitch = isNightChargeSwitch;
	}

	public void setClimateStatus(boolean isClimateStatus) {
		this.isClimateStatus = isClimateStatus;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public int getProfileBatteryPercent() {
		return profileBatteryPercent;
	}

	public void setProfileBatteryPercent(int profileBatteryPercent) {
		this.profileBatteryPercent = profileBatteryPercent;
	}

	public String getNightChargeStartTime() {
		return nightChargeStartTime;
	}

	public void setNightChargeStartTime(String nightChargeStartTime) {
		this.nightChargeStartTime = nightChargeStartTime;
	}

	public String getNightChargeEndTime() {
		return nightChargeEndTime;
	}

	public void setNightChargeEndTime(String nightChargeEndTime) {
		this.nightChargeEndTime = nightChargeEndTime;
	}

	public int getDeletableProfileFalg() {
		return deletableProfileFalg;
	}

	public void setDeletableProfileFalg(int deletableProfileFalg) {
		this.deletableProfileFalg = deletableProfileFalg;
	}

	/**
	 * @return the tag
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * @param tag
	 *            the tag to set
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Returns 0 because no field holds file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		// The order of these writes is the wire format, and getProfileInfo must read in this same
		// order.
		parcel.writeInt(profileId);
		parcel.writeString(profileName);
		// Each boolean is boxed with Boolean.valueOf, so the written value is never null. This
		// lets the matching read unbox it with booleanValue without a null check.
		parcel.writeValue(Boolean.valueOf(isChargingStatus));
		parcel.writeValue(Boolean.valueOf(isClimateStatus));
		parcel.writeInt(profileBatteryPercent);
		parcel.writeInt(profileElectricity);
		parcel.writeValue(Boolean.valueOf(isNightChargeSwitch));
		parcel.writeString(nightChargeStartTime);
		parcel.writeString(nightChargeEndTime);
		parcel.writeInt(deletableProfileFalg);
		parcel.writeInt(profileOperation);
		parcel.writeValue(Boolean.valueOf(isWindowHeating));
		// Written with writeValue so that the list and any null are kept in the parcel. The
		// matching read casts the value back to List.
		parcel.writeValue(bingTimerName);
		parcel.writeString(tag);
	}

	/**
	 * Android uses this field to rebuild instances from a parcel and to create typed arrays.
	 * newArray returns an array of the requested size that holds only nulls.
	 */
	public static final Creator<ProfileInfo> CREATOR = new Creator<ProfileInfo>() {

		@Override
		public ProfileInfo[] newArray(int size) {
			return new ProfileInfo[size];
		}

		@Override
		public ProfileInfo createFromParcel(Parcel source) {
			return getProfileInfo(source);
		}
	};

	/**
	 * Also callable directly with a parcel positioned at data written by writeToParcel. It returns
	 * a new instance and leaves the parcel positioned after the tag.
	 */
	public static ProfileInfo getProfileInfo(Parcel source) {
		ProfileInfo profileInfo = new ProfileInfo();
		profileInfo.profileId = source.readInt();
		profileInfo.profileName = source.readString();
		// readValue returns a Boolean here because the matching write stored a boxed Boolean. It
		// uses CREATOR's class loader to resolve classes while reading.
		profileInfo.isChargingStatus = ((Boolean) source
				.readValue(CREATOR.getClass().getClassLoader())).booleanValue();
		profileInfo.isClimateStatus = ((Boolean) source.readValue(CREATOR
				.getClass().getClassLoader())).booleanValue();
		profileInfo.profileBatteryPercent = source.readInt();
		profileInfo.profileElectricity = source.readInt();
		profileInfo.isNightChargeSwitch = ((Boolean) source.readValue(CREATOR
				.getClass().getClassLoader())).booleanValue();
		profileInfo.nightChargeStartTime = source.readString();
		profileInfo.nightChargeEndTime = source.readString();
		profileInfo.deletableProfileFalg = source.readInt();
		profileInfo.profileOperation = source.readInt();
		profileInfo.isWindowHeating = ((Boolean) source.readValue(CREATOR
				.getClass().getClassLoader())).booleanValue();
		// This unchecked cast to the raw List type matches the writeValue call for bingTimerName.
		profileInfo.bingTimerName = ((List) source.readValue(CREATOR.getClass()
				.getClassLoader()));
		// The tag is read last because it is written last.
		profileInfo.tag = source.readString();
		return profileInfo;
	}

}
