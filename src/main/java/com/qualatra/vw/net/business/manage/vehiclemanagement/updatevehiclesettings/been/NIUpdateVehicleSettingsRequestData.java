/*
 * Holds the values sent in a vehicle-settings update as nine indexed SOAP properties. Indexes 0–7
 * are strings, and index 8 is a nested NINotificationSettings that serializes its own notification
 * entries. getProperty, getPropertyInfo and setProperty share one index order, which sets the
 * element order in the request.
 */
package com.qualatra.vw.net.business.manage.vehiclemanagement.updatevehiclesettings.been;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIUpdateVehicleSettingsRequestData extends NIFalBaseRequestData{
	/**
	 * Each field maps to a fixed index below; unset fields stay null yet are still counted as
	 * properties.
	 */
	private String updateAccountId;
	private String updateTcuId;
	private String updateVin;
	private String updateUserId;
	private String updateAlias;
	private String updateUserNotification;
	private String updateAccountNotification;
	private String updateAlertType;
	
	private NINotificationSettings notificationSettings;

	@Override
	public Object getProperty(int index) {
		Object object = null;

		// Order is account, TCUID, VIN, user, alias, user notification, account notification,
		// alert type, settings; moving a case means moving it in all three switches.
		switch (index) {
		case 0:
			object = updateAccountId;
			break;
		case 1:
			object = updateTcuId;
			break;
		case 2:
			object = updateVin;
			break;
		case 3:
			object = updateUserId;
			break;
		case 4:
			object = updateAlias;
			break;
		case 5:
			object = updateUserNotification;
			break;
		case 6:
			object = updateAccountNotification;
			break;
		case 7:
			object = updateAlertType;
			break;
		case 8:
			object = notificationSettings;
			break;
		// An index outside 0–8 returns null.
		default:
			break;
		}

		return object;
	}

	@Override
	public int getPropertyCount() {
		// Always nine, whether or not the fields are set.
		return 9;
	}

	@Override
	public void getPropertyInfo(int index, Map<?, ?> table,
			PropertyInfo propertyInfo) {
		// An index outside 0–8 leaves propertyInfo unchanged.
		switch (index) {
		case 0:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					"AccountID", "http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V1");
			break;
		case 1:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					"TCUID", "http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V1");
			break;
		case 2:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					"VIN", "http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V1");
			break;
		case 3:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					"UserId", "http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V1");
			break;
		case 4:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					"Alias", "http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V1");
			break;
		case 5:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					"UserNotification", "http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V1");
			break;
		case 6:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					"AccountNotification", "http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V1");
			break;
		case 7:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					"AlertType", "http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V1");
			break;
		case 8:
			// Declared as the nested class, so the serializer writes this property as a complex
			// element rather than as a string.
			setPropertyInfo(propertyInfo, NINotificationSettings.class,
					"NotificationSettings", "http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V1");
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// Values are cast to the index's type, so a non-String for indexes 0–7 throws
		// ClassCastException; an index outside 0–8 is ignored.
		switch (index) {
		case 0:
			updateAccountId = (String) value;
			break;
		case 1:
			updateTcuId = (String) value;
			break;
		case 2:
			updateVin = (String) value;
			break;
		case 3:
			updateUserId = (String) value;
			break;
		case 4:
			updateAlias = (String) value;
			break;
		case 5:
			updateUserNotification = (String) value;
			break;
		case 6:
			updateAccountNotification = (String) value;
			break;
		case 7:
			updateAlertType = (String) value;
			break;
		case 8:
			notificationSettings = (NINotificationSettings) value;
			break;
		default:
			break;
		}
	}
	
	public String getUpdateAccountId() {
		return updateAccountId;
	}

	public void setUpdateAccountId(String updateAccountId) {
		this.updateAccountId = updateAccountId;
	}
	
	public String getUpdateTcuId() {
		return updateTcuId;
	}

	public void setUpdateTcuId(String updateTcuId) {
		this.updateTcuId = updateTcuId;
	}

	public String getUpdateVin() {
		return updateVin;
	}

	public void setUpdateVin(String updateVin) {
		this.updateVin = updateVin;
	}
	
	public String getUpdateUserId() {
		return updateUserId;
	}

	public void setUpdateUserId(String updateUserId) {
		this.updateUserId = updateUserId;
	}
	
	public String getUpdateAlias() {
		return updateAlias;
	}

	public void setUpdateAlias(String updateAlias) {
		this.updateAlias = updateAlias;
	}
	
	public String getUpdateUserNotification() {
		return updateUserNotification;
	}

	public void setUpdateUserNotification(String updateUserNotification) {
		this.updateUserNotification = updateUserNotification;
	}
	
	public String getUpdateAccountNotification() {
		return updateAccountNotification;
	}

	public void setUpdateAccountNotification(String updateAccountNotification) {
		this.updateAccountNotification = updateAccountNotification;
	}
	
	public String getUpdateAlertType() {
		return updateAlertType;
	}

	public void setUpdateAlertType(String updateAlertType) {
		this.updateAlertType = updateAlertType;
	}
	
	public NINotificationSettings getNotificationSettings() {
		return notificationSettings;
	}

	public void setNotificationSettings(
			NINotificationSettings notificationSettings) {
		this.notificationSettings = notificationSettings;
	}

}
