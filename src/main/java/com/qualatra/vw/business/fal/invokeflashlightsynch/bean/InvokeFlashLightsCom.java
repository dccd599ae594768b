/*
 * Holds the three string fields of the flash-lights command and exposes them to ksoap2
 * serialization through index-based accessors. Indices 0 to 2 must name the same field in
 * getProperty, getPropertyInfo and setProperty, and getPropertyCount must equal the number of
 * cases.
 */
package com.qualatra.vw.business.fal.invokeflashlightsynch.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class InvokeFlashLightsCom implements KvmSerializable{
	
	private String flashTime;
	private String serviceDuration;
	private String serviceOperationCode;
	
	@Override
	public Object getProperty(int arg0) {
		Object objectRet = null;
		// Any index outside 0..2 falls through to default and yields null.
		switch(arg0) {
		case 0:
			objectRet = flashTime;
			break;
		case 1:
			objectRet = serviceDuration;
			break;
		case 2:
			objectRet = serviceOperationCode;
			break;
		default:
			break;
		}
		return objectRet;
	}

	@Override
	public int getPropertyCount() {
		// Must stay equal to the number of switch cases; a count of 4, for example, would make
		// getProperty(3) return null with no name set.
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch(index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "flashTime";
			info.namespace = NIFALCommonInfo.INVOKE_FLASH_LIGHT_SYNCH_DATA_ELEMENT_SOAP_NAMESPACE;
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "serviceDuration";
			info.namespace = NIFALCommonInfo.INVOKE_FLASH_LIGHT_SYNCH_DATA_ELEMENT_SOAP_NAMESPACE;
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "serviceOperationCode";
			info.namespace = NIFALCommonInfo.INVOKE_FLASH_LIGHT_SYNCH_DATA_ELEMENT_SOAP_NAMESPACE;
			break;
		default:
			break;	
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// A value that is not a String throws ClassCastException; unknown indices are ignored.
		switch(index) {
		case 0:
			flashTime = (String) value;
			break;
		case 1:
			serviceDuration = (String) value;
			break;
		case 2:
			serviceOperationCode = (String) value;
			break;
		default:
			break;
		}
	}

	public String getFlashTime() {
		return flashTime;
	}

	public void setFlashTime(String flashTime) {
		this.flashTime = flashTime;
	}

	public String getServiceDuration() {
		return serviceDuration;
	}

	public void setServiceDuration(String serviceDuration) {
		this.serviceDuration = serviceDuration;
	}

	public String getServiceOperationCode() {
		return serviceOperationCode;
	}

	public void setServiceOperationCode(String serviceOperationCode) {
		this.serviceOperationCode = serviceOperationCode;
	}
	
}
