/*
 * Serializes notification settings as one flat list of SOAP children. Emails come first, then
 * phones, then mobile-app entries. getProperty, getPropertyInfo and setProperty all map a flat
 * index to a list and offset with the same boundaries, and getPropertyCount is the sum of the
 * three sizes. A null list counts as empty.
 */
package com.qualatra.vw.net.business.manage.vehiclemanagement.updatevehiclesettings.been;

import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIEmailNotification;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIMobileAppNotification;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIPhoneNotification;

import java.util.Hashtable;
import java.util.List;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

public class NINotificationSettings implements KvmSerializable{
	
	/**
	 * A null list is treated as size zero by every method, so any of the three may be left unset.
	 */
	private List<NIEmailNotification> emailList;
	private List<NIPhoneNotification> phoneList;
	private List<NIMobileAppNotification> mobileAppList;

	@Override
	public Object getProperty(int index) {
		// Example with 2 emails, 1 phone and 3 mobile entries: index 1 gives email 1, index 2
		// gives phone 2−2=0, and index 5 gives mobile entry 5−3=2.
		Object object = null; 
		int emailListSize = emailList == null ? 0 : emailList.size();
		if (emailListSize != 0) {
			if (index < emailListSize) {
				object = emailList.get(index);
			}
		}

		int phoneListSize = phoneList == null ? 0 : phoneList.size();
		if (phoneListSize != 0) {
			if (index >= emailListSize && index < phoneListSize + emailListSize) {
				object = phoneList.get(index - emailListSize);
			}
		}
		
		int mobileAppListSize = mobileAppList == null ? 0 : mobileAppList.size();
		if (mobileAppListSize != 0) {
			// Every index at or past emails plus phones falls into the mobile list, offset by both
			// earlier sizes.
			if (index >= emailListSize + phoneListSize) {
				object = mobileAppList.get(index - (emailListSize + phoneListSize));
			}
		}
		
		return object;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable table,
			PropertyInfo propertyInfo) {
		// Uses the same boundaries as getProperty, so each item is written under the element name
		// and class of its own list.
		int emailListSize = emailList == null ? 0 : emailList.size();
		if (emailListSize != 0) {
			if (index < emailListSize) {
				propertyInfo.type = NIEmailNotification.class;
				propertyInfo.name = "EmailNotification";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V1";
			}
		}
		
		int phoneListSize = phoneList == null ? 0 : phoneList.size();
		if (phoneListSize != 0) {
			if (index >= emailListSize && index < phoneListSize + emailListSize) {
				propertyInfo.type = NIPhoneNotification.class;
				propertyInfo.name = "PhoneNotification";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V1";
			}
		}
		
		int mobileAppListSize = mobileAppList == null ? 0 : mobileAppList.size();
		if (mobileAppListSize != 0) {
			if (index >= emailListSize + phoneListSize) {
				propertyInfo.type = NIMobileAppNotification.class;
				propertyInfo.name = "MobileAppNotification";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V1";
			}
		}
	}

	@Override
	public int getPropertyCount() {
		int emailListSize = emailList == null ? 0 : emailList.size();
		int phoneListSize = phoneList == null ? 0 : phoneList.size();
		int mobileAppListSize = mobileAppList == null ? 0 : mobileAppList.size();
		
		// The serializer asks for exactly this many children; it is zero when all lists are null
		// or empty.
		return emailListSize + phoneListSize + mobileAppListSize;
	}

	@Override
	public void setProperty(int index, Object value) {
		// Replaces an item in place with a cast to the segment's type; list sizes never change
		// here.
		int emailListSize = emailList == null ? 0 : emailList.size();
		if (emailListSize != 0) {
			if (index < emailListSize) {
				emailList.set(index, (NIEmailNotification) value);
			}
		}
		
		int phoneListSize = phoneList == null ? 0 : phoneList.size();
		if (phoneListSize != 0) {
			if (index >= emailListSize && index < phoneListSize + emailListSize) {
				phoneList.set(index - emailListSize, (NIPhoneNotification) value);
			}
		}
		
		int mobileAppListSize = mobileAppList == null ? 0 : mobileAppList.size();
		if (mobileAppListSize != 0) {
			if (index >= emailListSize + phoneListSize) {
				mobileAppList.set(index - (emailListSize + phoneListSize), (NIMobileAppNotification) value);
			}
		}
	}
	
	public List<NIEmailNotification> getEmailList() {
		return emailList;
	}

	public void setEmailList(List<NIEmailNotification> emailList) {
		// The given list reference is stored, so later changes to that list change what gets
		// serialized.
		this.emailList = emailList;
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
