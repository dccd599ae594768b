package com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;
import java.util.List;

/**
 * Holds a vehicle's settings as returned by the service. It carries the accountId, vin, tcuId and
 * userId identifiers, an alias and licence plate, the last parked position, notification settings
 * and an alert type, plus lists of email, phone and mobile app notification targets. Every scalar
 * is a String stored as given. Each list is held by reference, so changing a returned list changes
 * what this object holds.
 */
public class NIGetVehicleSettingsResponseData extends NIFalBaseResponseData {
	private String accountId;
	private String vin;
	private String tcuId;
	private String userId;
	private String alias;
	/**
	 * The position is a single String, not separate coordinates, so parsing it is left to the
	 * caller.
	 */
	private String lastParkedPosition;
	/**
	 * userNotification and accountNotification are independent Strings. Nothing here combines them
	 * or checks them against alertType.
	 */
	private String userNotification;
	private String accountNotification;
	private String licensePlate;
	private String alertType;
	/**
	 * Each list is null until its setter runs, so callers must check for null before iterating.
	 */
	private List<NIEmailNotification> emailsList;
	private List<NIPhoneNotification> phoneList;
	private List<NIMobileAppNotification> mobileAppList;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getTcuId() {
		return tcuId;
	}

	public void setTcuId(String tcuId) {
		this.tcuId = tcuId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getLastParkedPosition() {
		return lastParkedPosition;
	}

	public void setLastParkedPosition(String lastParkedPosition) {
		this.lastParkedPosition = lastParkedPosition;
	}

	public String getUserNotification() {
		return userNotification;
	}

	public void setUserNotification(String userNotification) {
		this.userNotification = userNotification;
	}

	public String getAccountNotification() {
		return accountNotification;
	}

	public void setAccountNotification(String accountNotification) {
		this.accountNotification = accountNotification;
	}

	public String getLicensePlate() {
		return licensePlate;
	}

	public void setLicensePlate(String licensePlate) {
		this.licensePlate = licensePlate;
	}

	public String getAlertType() {
		return alertType;
	}

	public void setAlertType(String alertType) {
		this.alertType = alertType;
	}

	public List<NIEmailNotification> getEmailsList() {
		return emailsList;
	}

	public void setEmailsList(List<NIEmailNotification> emailsList) {
		this.emailsList = emailsList;
	}

	public List<NIPhoneNotification> getPhoneList() {
		return phoneList;
	}

	public void setPhoneList(List<NIPhoneNotification> phoneList) {
		this.phoneList = phoneList;
	}

	public List<NIMobileAppNotification> getMobileAppList() {
		return mobileAppList;
	}

	public void setMobileAppList(List<NIMobileAppNotification> mobileAppList) {
		this.mobileAppList = mobileAppList;
	}
}
