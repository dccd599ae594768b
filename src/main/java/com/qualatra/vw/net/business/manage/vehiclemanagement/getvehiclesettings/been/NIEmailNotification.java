/*
 * Holds one email address with its notification indicator type as a KvmSerializable bean, so the
 * SOAP serializer can read and write it by index. Index 0 maps to the EmailAddress element and
 * index 1 to NotificationIndicatorType, both strings in the same namespace. getProperty,
 * getPropertyInfo and setProperty must keep that index order, and getPropertyCount limits it to
 * two slots.
 */
package com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been;

import java.util.Hashtable;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

public class NIEmailNotification implements KvmSerializable {
	private String emailAddress;
	private String notificationIndicatorType;
	
	@Override
	public Object getProperty(int index) {
		Object getObj = null;
		
		switch(index){
		case 0:
			getObj = emailAddress;
			break;
		case 1:
			getObj = notificationIndicatorType;
			break;
		// Indexes outside 0 and 1 return null instead of throwing.
		default:
			break;
		}
		
		return getObj;
	}

	@Override
	public int getPropertyCount() {
		
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		
		switch(index){
		case 0:
			info.name = "EmailAddress";
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V1";
			info.type = PropertyInfo.STRING_CLASS;
			break;
		case 1:
			info.name = "NotificationIndicatorType";
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V1";
			info.type = PropertyInfo.STRING_CLASS;
			break;
		// An unknown index leaves info unchanged.
		default:break;
		}
		
	}

	@Override
	public void setProperty(int index, Object setObj) {
		
		switch(index){
		case 0:
			// The cast throws ClassCastException if the serializer passes a value that is not a
			// String.
			emailAddress = (String) setObj;
			break;
		case 1:
			notificationIndicatorType = (String) setObj;
			break;
		default:break;
		}
		
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getNotificationIndicatorType() {
		return notificationIndicatorType;
	}

	public void setNotificationIndicatorType(String notificationIndicatorType) {
		this.notificationIndicatorType = notificationIndicatorType;
	}

}
