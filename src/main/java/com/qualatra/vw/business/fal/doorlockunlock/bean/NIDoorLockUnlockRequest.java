/*
 * Builds the door lock/unlock request. The constructor sets the endpoint URL, the SOAP namespace
 * and name, the property info name, and the header namespace and name from NIFALCommonInfo
 * constants. setData tags the payload with its namespace and name.
 */
package com.qualatra.vw.business.fal.doorlockunlock.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequest;

public class NIDoorLockUnlockRequest extends NIFalBaseRequest {

	public NIDoorLockUnlockRequest() {
		super();

		setRequestURL(NIFALCommonInfo.DOOR_LOCK_UNLOCK_URL);

		setSoapNameSpace(NIFALCommonInfo.DOOR_LOCK_UNLOCK_SOAP_NAMESPACE);
		setSoapName(NIFALCommonInfo.DOOR_LOCK_UNLOCK_SOAP_PNAME);

		setPropertyInfoName(NIFALCommonInfo.DOOR_LOCK_UNLOCK_PROPERTYINFO_PNAME);;
		
		getHeader().setSoapNamespace(NIFALCommonInfo.DOOR_LOCK_UNLOCK_HEADER_SOAP_NAMESPACE);
		getHeader().setSoapName(NIFALCommonInfo.DOOR_LOCK_UNLOCK_HEADER_SOAP_NAME);
		
		System.out.println("### DoorLockRequestURL "+NIFALCommonInfo.DOOR_LOCK_UNLOCK_URL);
	}

	public NIDoorLockUnlockRequestData getData() {
		return (NIDoorLockUnlockRequestData) super.getData();
	}

	public void setData(NIDoorLockUnlockRequestData data) {

		// The payload is stored first and then tagged, so a null argument is stored before the
		// tagging call throws NullPointerException.
		super.setData(data);
		data.setSoapNamespace(NIFALCommonInfo.DOOR_LOCK_UNLOCK_DATA_SOAP_NAMESPACE);
		data.setSoapName(NIFALCommonInfo.DOOR_LOCK_UNLOCK_DATA_SOAP_NAME);
	}
}
