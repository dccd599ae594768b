/*
 * Carries the eight values sent with a door lock or unlock call and exposes them through
 * ksoap2-style index-based property methods. The three switches share one index order: 0
 * accountId, 1 courtesyCallFlag, 2 doorTypeParam, 3 mode, 4 timeToUnlock, 5 tcuid, 6 tcuType, 7
 * vin. getPropertyCount returns 8 to match, so adding a field needs a new case in each switch and
 * a higher count. Index 4 is the only numeric value; the rest are strings.
 */
package com.qualatra.vw.business.fal.doorlockunlock.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequestData;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

public class NIDoorLockUnlockRequestData extends NIFalBaseRequestData {

	private String accountId;
	private String courtesyCallFlag;
	private String doorTypeParam;
	private String mode;
	/**
	 * Being a primitive, this defaults to 0 and is never null, so index 4 always yields a value
	 * even when no setter was called.
	 */
	private int timeToUnlock;

	/**
	 * An index outside 0 to 7 matches no case and returns null.
	 */
	public Object getProperty(int index) {
		Object value = null;
		switch (index) {
		case 0: {
			value = accountId;
		}
			break;
		case 1: {
			value = courtesyCallFlag;
		}
			break;
		case 2: {
			value = doorTypeParam;
		}
			break;
		case 3: {
			value = mode;
		}
			break;
		// The int is autoboxed to an Integer here, for example 30 becomes Integer 30.
		case 4: {
			value = timeToUnlock;
		}
			break;
		case 5: {
			value = tcuid;
		}
			break;
		case 6: {
			value = tcuType;
		}
			break;
		case 7: {
			value = vin;
		}
			break;
		}
		return value;
	}

	public int getPropertyCount() {
		return 8;
	}

	/**
	 * Writes into the caller's PropertyInfo; all elements share one element namespace. The names
	 * set here are what the serialized XML uses: mostly lower camel case, apart from AccountId,
	 * and with tcuId spelled differently from the field. An unknown index leaves info unchanged.
	 */
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0: {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AccountId";
			info.namespace = NIFALCommonInfo.DOOR_LOCK_UNLOCK_DATA_ELEMENT_SOAP_NAMESPACE;
		}
			break;
		case 1: {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "courtesyCallFlag";
			info.namespace = NIFALCommonInfo.DOOR_LOCK_UNLOCK_DATA_ELEMENT_SOAP_NAMESPACE;
		}
			break;
		case 2: {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "doorTypeParam";
			info.namespace = NIFALCommonInfo.DOOR_LOCK_UNLOCK_DATA_ELEMENT_SOAP_NAMESPACE;
		}
			break;
		case 3: {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "mode";
			info.namespace = NIFALCommonInfo.DOOR_LOCK_UNLOCK_DATA_ELEMENT_SOAP_NAMESPACE;
		}
			break;
		case 4: {
			// INTEGER_CLASS matches the boxed Integer that getProperty(4) returns.
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "timeToUnlock";
			info.namespace = NIFALCommonInfo.DOOR_LOCK_UNLOCK_DATA_ELEMENT_SOAP_NAMESPACE;
		}
			break;

		case 5: {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "tcuId";
			info.namespace = NIFALCommonInfo.DOOR_LOCK_UNLOCK_DATA_ELEMENT_SOAP_NAMESPACE;
		}
			break;
		case 6: {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "tcuType";
			info.namespace = NIFALCommonInfo.DOOR_LOCK_UNLOCK_DATA_ELEMENT_SOAP_NAMESPACE;
		}
			break;
		case 7: {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "vin";
			info.namespace = NIFALCommonInfo.DOOR_LOCK_UNLOCK_DATA_ELEMENT_SOAP_NAMESPACE;
		}
			break;

		}
	}

	public void setProperty(int index, Object value) {
		switch (index) {
		case 0: {
			accountId = (String) value;
		}
			break;
		case 1: {
			courtesyCallFlag = (String) value;
		}
			break;
		case 2: {
			doorTypeParam = (String) value;
		}
			break;
		case 3: {
			mode = (String) value;
		}
			break;
		case 4: {
			// Unboxes the value: a null throws NullPointerException and a non-Integer throws
			// ClassCastException.
			timeToUnlock = (Integer) value;
		}
			break;
			
		case 5: {
			tcuid = (String) value;
		}
			break;
		case 6: {
			tcuType = (String) value;
		}
			break;
		case 7: {
			vin = (String) value;
		}
			break;
		}
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getCourtesyCallFlag() {
		return courtesyCallFlag;
	}

	public void setCourtesyCallFlag(String courtesyCallFlag) {
		this.courtesyCallFlag = courtesyCallFlag;
	}

	public String getDoorTypeParam() {
		return doorTypeParam;
	}

	public void setDoorTypeParam(String doorTypeParam) {
		this.doorTypeParam = doorTypeParam;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public int getTimeToUnlock() {
		return timeToUnlock;
	}

	public void setTimeToUnlock(int timeToUnlock) {
		this.timeToUnlock = timeToUnlock;
	}

	/**
	 * Declared after the accessors above, but read and written through indexes 5 to 7 of the
	 * property methods.
	 */
	private String tcuid;
	private String tcuType;
	private String vin;

	public String getTcuid() {
		return tcuid;
	}

	public void setTcuid(String tcuid) {
		this.tcuid = tcuid;
	}

	public String getTcuType() {
		return tcuType;
	}

	public void setTcuType(String tcuType) {
		this.tcuType = tcuType;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

}
