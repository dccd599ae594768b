package com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been;

import java.util.Hashtable;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

/**
 * Holds one mobile app entry with its notification indicator type as a KvmSerializable bean for
 * the SOAP serializer. Index 0 is the MobileApp element and index 1 is NotificationIndicatorType,
 * both strings in one namespace. The getter, setter and info methods must keep that order, and
 * getPropertyCount reports exactly two slots.
 */
public class NIMobileAppNotification implements KvmSerializable {
	private String mobileApp;
	private String notificationIndicatorType;
	

	@Override
	public Object getProperty(int index) {
		Object getObj = null;
		
		switch(index){
		case 0:
			getObj = mobileApp;
			break;
		case 1:
			getObj = notificationIndicatorType;
			break;
		// Any index other than 0 or 1 gives null.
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
			info.name = "MobileApp";
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V1";
			info.type = PropertyInfo.STRING_CLASS;
			break;
		case 1:
			info.name = "NotificationIndicatorType";
			info.namespace = "http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V1";
			info.type = PropertyInfo.STRING_CLASS;
			break;
		// Other indexes leave info as it was passed in.
		default:break;
		}
		
	}

	@Override
	public void setProperty(int index, Object setObj) {
		
		switch(index){
		case 0:
			// A value that is not a String throws ClassCastException here.
			mobileApp = (String) setObj;
			break;
		case 1:
			notificationIndicatorType = (String) setObj;
			break;
		default:break;
		}
		
	}

	public String getMobileApp() {
		return mobileApp;
	}

	public void setMobileApp(String mobileApp) {
		this.mobileApp = mobileApp;
	}

	public String getNotificationIndicatorType() {
		return notificationIndicatorType;
	}

	public void setNotificationIndicatorType(String notificationIndicatorType) {
		this.notificationIndicatorType = notificationIndicatorType;
	}

}
