/*
 * Pairing request data exposed to the ksoap2 serializer by index instead of by field name.
 * getProperty, setProperty and getPropertyInfo each map indexes 0 to 3 to the same four string
 * fields, and getPropertyCount tells the serializer to walk exactly those four.
 */
package com.qualatra.vw.business.fal.pairing.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequestData;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

/**
 * KSOAP view of the pairing data: index 0 userId, 1 pin, 2 registrationCode, 3 deviceName.
 */
public class NIPairingRequestData extends NIFalBaseRequestData {

	private String userId;
	private String pin;
	private String registrationCode;
	private String deviceName;

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return userId;
		case 1:
			return pin;
		case 2:
			return registrationCode;
		case 3:
			return deviceName;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		// Must match the names array and the cases in both switches; a count of 5 would make the
		// serializer ask for index 4, where getProperty returns null and getPropertyInfo leaves
		// info untouched.
		return 4;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// The array position is the index, so its order must match the switch cases; every element
		// gets the string type and the pairing namespace.
		String[] names = { "userId", "pin", "registrationCode", "deviceName" };
		// An out-of-range index leaves info exactly as the caller passed it.
		if (index >= 0 && index < names.length) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = names[index];
			info.namespace = NIFALCommonInfo.PAIRING_DATA_ELEMENT_SOAP_NAMESPACE;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// The cast is unchecked: a non-String value throws ClassCastException, while null is
			// stored as null.
			userId = (String) value;
			break;
		case 1:
			pin = (String) value;
			break;
		case 2:
			registrationCode = (String) value;
			break;
		case 3:
			deviceName = (String) value;
			break;
		default:
			break;
		}
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getRegistrationCode() {
		return registrationCode;
	}

	public void setRegistrationCode(String registrationCode) {
		this.registrationCode = registrationCode;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
}
