/*
 * Presents geofence email and SMS alert settings as one flat list of indexed properties for the
 * ksoap2clone serializer. Every slot lives in the common alert-preference namespace. Slot 0 is the
 * alertByEmail flag, followed by one slot per email, then the alertBySms flag, then one slot per
 * SMS entry. All three accessors derive these boundaries from the current emailList size, so the
 * lists must keep a fixed size while a message is being built or read.
 */
package com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been;

import com.qualatra.vw.net.business.manage.geofence.NIGeofenceEmailOrSms;

import java.util.Hashtable;
import java.util.List;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

/**
 * 电子围栏通知方式的参数
 * 
 * 属性顺序：alertByEmail，各邮件，alertBySms，各短信
 */
public class NIGeofenceAlertPreference implements KvmSerializable{
	
	@Override
	public Object getProperty(int index) {
		// The checks below are independent ifs. An index falls into whichever range matches, and
		// an index that matches none returns null.
		Object obj_return = null;
		if (index == 0) {
			obj_return = alertByEmail;
		}
		// A null list counts as empty. Example: with one email, index 1 is that email, index 2 is
		// alertBySms, and index 3 is smsList.get(0).
		final int intemailarraysize = ( (emailList == null) ? 0 : emailList.size());
		if (intemailarraysize != 0) {
			if ((index >= 1) && (index <= intemailarraysize)) {
				obj_return = emailList.get(index - 1);
			}
		}

		if (index == (intemailarraysize + 1)) {
			obj_return = alertBySms;
		}
		if (index >= (intemailarraysize + 2)) {
			// Subtracting 2 plus the email count skips the two flag slots and every email slot.
			obj_return = smsList.get((index - (2+intemailarraysize)));
		}
		return obj_return;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {
		if (index == 0) {
			propertyInfo.name = "alertByEmail";
			propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Common/AlertPreference/V1";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
		}
			
			// Each email slot reports the same element name, "emails", and each SMS slot reports
			// "smsTns". This produces repeated sibling elements, typed as NIGeofenceEmailOrSms.
			final int intemailarraysize = ((emailList == null) ? 0 : emailList.size());
			if (intemailarraysize != 0) {
				if ((index >= 1) && (index <= intemailarraysize)) {
					propertyInfo.type = NIGeofenceEmailOrSms.class;
					propertyInfo.name = "emails";
					propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Common/AlertPreference/V1";
				}
			}

			if (index == (intemailarraysize + 1)) {
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = "alertBySms";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Common/AlertPreference/V1";
			}
			if (index >= (intemailarraysize + 2)) {
				propertyInfo.type = NIGeofenceEmailOrSms.class;
				propertyInfo.name = "smsTns";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Common/AlertPreference/V1";
			}
	}



	@Override
	public int getPropertyCount() {
		// The two fixed flag slots are always counted. Each list then adds its own size, with a
		// null list counting as zero.
		return ((((emailList == null) ? 0 : emailList.size()) + 1 + 1) + ((smsList == null) ? 0 : smsList.size()));
	}

	@Override
	public void setProperty(int index, Object value) {
		if(index == 0){
			alertByEmail = (String)value;
		}
			
			// The layout mirrors getProperty. Entries are overwritten in place with List.set, so
			// the lists must already contain as many entries as the incoming message carries.
			final int intemailarraysize = ( (emailList == null) ? 0 : emailList.size());
			if (intemailarraysize != 0) {
				if ((index >= 1) && (index <= intemailarraysize)) {
					emailList.set(index - 1, (NIGeofenceEmailOrSms)value);
				}
			}

			if (index == (intemailarraysize + 1)) {
				alertBySms = (String)value;
			}
			if (index >= (intemailarraysize + 2)) {
				smsList.set((index - (2+intemailarraysize)),(NIGeofenceEmailOrSms)value);
			}
	}

	/** 邮件通知是否启动 */
	private String alertByEmail;

	/** 短信通知是否启动 */
	private String alertBySms;

	/** 邮件集合 */
	private List<NIGeofenceEmailOrSms> emailList;

	/** 短信集合 */
	private List<NIGeofenceEmailOrSms> smsList;

	/**
	 * 获取邮件通知是否启动
	 * 
	 * @return
	 */
	public String getAlertByEmail() {
		return alertByEmail;
	}

	/**
	 * 设置邮件通知是否启动
	 * 
	 * @param alertByEmail
	 */
	public void setAlertByEmail(String alertByEmail) {
		this.alertByEmail = alertByEmail;
	}

	/**
	 * 获取短信通知是否启动
	 * 
	 * @return
	 */
	public String getAlertBySms() {
		return alertBySms;
	}

	/**
	 * 设置短信通知是否启动
	 * 
	 * @param alertBySms
	 */
	public void setAlertBySms(String alertBySms) {
		this.alertBySms = alertBySms;
	}

	/**
	 * 获取邮件集合
	 * 
	 * @return
	 */
	public List<NIGeofenceEmailOrSms> getEmailList() {
		return emailList;
	}

	/**
	 * 设置邮件集合
	 * 
	 * @param emailList
	 */
	public void setEmailList(List<NIGeofenceEmailOrSms> emailList) {
		this.emailList = emailList;
	}

	/**
	 * 获取短信集合
	 * 
	 * @return
	 */
	public List<NIGeofenceEmailOrSms> getSmsList() {
		return smsList;
	}

	/**
	 * 设置短信集合
	 * 
	 * @param smsList
	 */
	public void setSmsList(List<NIGeofenceEmailOrSms> smsList) {
		this.smsList = smsList;
	}
	
	

}
