/*
 * Holds the four string fields of the request body and exposes them to ksoap2 serialization by
 * index. getPropertyCount reports 4. getProperty and setProperty map indexes 0 to 3 to accountID,
 * tcuid, vin and userId, and getPropertyInfo gives each index its element name and namespace. The
 * same index order must be kept in all three switches, because the serializer pairs each value
 * with its name only by index.
 */
package com.qualatra.vw.business.fal.getrecentdoorlockunlockstatus.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequestData;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

public class NIGetRecentDoorLockUnlockStatusRequestData extends
		NIFalBaseRequestData {
	
	/**
	 * 用户账号
	 * */
	private String accountID;
	/**
	 * tcuid
	 * */
	private String tcuid;
	/**
	 * 车辆VIN码
	 * */
	private String vin;
	/**
	 * 用户ID
	 * */
	private String userId;

	@Override
	public Object getProperty(int index) {
		// Indexes outside 0 to 3 match no case and return null.
		Object retObj = null;

		switch (index) {
		case 0:
			retObj = accountID;
			break;
		case 1:
			retObj = tcuid;
			break;
		case 2:
			retObj = vin;
			break;
		case 3:
			retObj = userId;
			break;
		}

		return retObj;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in the switches below; ksoap2 asks for indexes from 0 up
		// to this count minus one.
		return 4;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo propertyInfo) {
		// These element names differ in case from the field names, and they, not the field names,
		// are what appear in the serialized XML.
		switch (index) {
		case 0:
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "AccountId";
			propertyInfo.namespace = NIFALCommonInfo.GET_RECENT_DOOR_LOCK_UNLOCK_STATUS_DATA_ELEMENT_SOAP_NAMESPACE;
			break;
		case 1:
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "tcuId";
			propertyInfo.namespace = NIFALCommonInfo.GET_RECENT_DOOR_LOCK_UNLOCK_STATUS_DATA_ELEMENT_SOAP_NAMESPACE;
			break;
		case 2:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "vin";
			propertyInfo.namespace = NIFALCommonInfo.GET_RECENT_DOOR_LOCK_UNLOCK_STATUS_DATA_ELEMENT_SOAP_NAMESPACE;
			break;
		case 3:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "UserId";
			propertyInfo.namespace = NIFALCommonInfo.GET_RECENT_DOOR_LOCK_UNLOCK_STATUS_DATA_ELEMENT_SOAP_NAMESPACE;
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {

		// Each value is cast to String, so a non-string value raises ClassCastException; an
		// unknown index is ignored.
		switch (index) {
		case 0:
			accountID = (String) value;
			break;
		case 1:
			tcuid = (String) value;
			break;
		case 2:
			vin = (String) value;
			break;
		case 3:
			userId = (String) value;
			break;
		}

	}

    public String getAccountID() {
		return accountID;
	}

	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}

	public String getTcuid() {
		return tcuid;
	}

	public void setTcuid(String tcuid) {
		this.tcuid = tcuid;
	}

  	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
