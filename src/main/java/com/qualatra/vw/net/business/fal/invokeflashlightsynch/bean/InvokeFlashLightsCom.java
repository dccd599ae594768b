/*
 * Three-string command payload for a flash-lights call, exposed through the kSOAP KvmSerializable
 * interface so the serializer can read, describe and write each field by index. Indexes 0, 1 and 2
 * map to flashTime, serviceDuration and serviceOperationCode, in that order, in getProperty,
 * getPropertyInfo and setProperty. getPropertyCount's 3 must match that mapping.
 */
package com.qualatra.vw.net.business.fal.invokeflashlightsynch.bean;

import java.util.Hashtable;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

public class InvokeFlashLightsCom implements KvmSerializable {

	private String flashTime;
	private String serviceDuration;
	private String serviceOperationCode;

	@Override
	public Object getProperty(int index) {
		Object result = null;
		// Any index outside 0 to 2 falls through every case and yields null.
		switch (index) {
		case 0:
			result = this.flashTime;
			break;
		case 1:
			result = this.serviceDuration;
			break;
		case 2:
			result = this.serviceOperationCode;
			break;
		}
		return result;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// Each field is declared as a string in the same namespace, with its field name as the
		// element name. An unknown index leaves info untouched.
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "flashTime";
			info.namespace="http://xmlns.hughestelematics.com/Gateway/FlashLights/V1";
			break;

		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "serviceDuration";
			info.namespace="http://xmlns.hughestelematics.com/Gateway/FlashLights/V1";
			break;	
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "serviceOperationCode";
			info.namespace="http://xmlns.hughestelematics.com/Gateway/FlashLights/V1";
			break;	
		}

	}

	@Override
	public void setProperty(int index, Object obj) {
		// An out-of-range index is ignored. A non-String value throws ClassCastException at the
		// cast.
		switch (index) {
		case 0:
			this.flashTime = (String) obj;
			break;
		case 1:
			this.serviceDuration = (String) obj;
			break;
		case 2:
			this.serviceOperationCode = (String) obj;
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
