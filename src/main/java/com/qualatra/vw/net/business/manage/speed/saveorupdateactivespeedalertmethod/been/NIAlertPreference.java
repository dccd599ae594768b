/*
 * Presents email and SMS alert settings to the ksoap2clone KvmSerializable interface as one flat,
 * indexed list of properties. Slot 0 holds the alertByEmail flag. Each email entry follows, then
 * the alertBySms flag, then each SMS entry. getProperty, getPropertyInfo and setProperty each
 * recompute the email count from emailList to find these boundaries, so the lists should not
 * change size during a serialization pass. NISpeedAlert holds one of these as its alertPreference
 * property.
 */
package com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been;

import com.qualatra.vw.net.business.manage.speed.NISpeedEmailOrSms;

import java.util.Hashtable;
import java.util.List;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

/**
 * 名称：设置通知方式的参数
 * 
 * 属性顺序：alertByEmail，各邮件，alertBySms，各短信
 */

public class NIAlertPreference implements KvmSerializable {

	@Override
	public Object getProperty(int index) {
		// Each branch below is a separate if rather than else-if, so several can be tested for one
		// index. With a null or empty email list, the email branch is skipped and index 1 falls on
		// alertBySms.
		Object obj_return = null;
		if (index == 0) {
			obj_return = alertByEmail;
		}
		// A null emailList counts as zero entries. Example: with two emails, they sit at indexes 1
		// and 2, alertBySms at 3, and SMS entries from 4 on.
		final int intemailarraysize = ((emailList == null) ? 0 : emailList
				.size());
		if (intemailarraysize != 0) {
			if ((index >= 1) && (index <= intemailarraysize)) {
				obj_return = emailList.get(index - 1);
			}
		}

		if (index == (intemailarraysize + 1)) {
			obj_return = alertBySms;
		}
		if (index >= (intemailarraysize + 2)) {
			// The SMS position is the index minus (2 + email count). With two emails, index 4 maps
			// to smsList.get(0).
			obj_return = smsList.get((index - (2 + intemailarraysize)));
		}
		return obj_return;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {
		// Every slot uses the same namespace. Email and SMS entries repeat under the names
		// "emails" and "smsTns", so each list is written as a run of sibling elements.
		if (index == 0) {
			propertyInfo.name = "alertByEmail";
			propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
		}

		final int intemailarraysize = ((emailList == null) ? 0 : emailList
				.size());
		if (intemailarraysize != 0) {
			if ((index >= 1) && (index <= intemailarraysize)) {
				propertyInfo.type = NISpeedEmailOrSms.class;
				propertyInfo.name = "emails";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1";
			}
		}

		if (index == (intemailarraysize + 1)) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "alertBySms";
			propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1";
		}
		if (index >= (intemailarraysize + 2)) {
			propertyInfo.type = NISpeedEmailOrSms.class;
			propertyInfo.name = "smsTns";
			propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1";
		}
	}

	@Override
	public int getPropertyCount() {
		// Two fixed flag slots plus one slot per list entry. Null lists add nothing, so with no
		// emails and no SMS entries the count is 2.
		return (((emailList == null) ? 0 : emailList.size()) + 1 + 1 + ((smsList == null) ? 0
				: smsList.size()));
	}

	@Override
	public void setProperty(int index, Object value) {
		if (index == 0) {
			alertByEmail = (String) value;
		}

		final int intemailarraysize = ((emailList == null) ? 0 : emailList
				.size());
		if (intemailarraysize != 0) {
			if ((index >= 1) && (index <= intemailarraysize)) {
				// Writes use the same layout as getProperty. List slots are replaced with set, so
				// each list must already have an entry at that position.
				emailList.set(index - 1, (NISpeedEmailOrSms) value);
			}
		}

		if (index == (intemailarraysize + 1)) {
			alertBySms = (String) value;
		}
		if (index >= (intemailarraysize + 2)) {
			smsList.set((index - (2 + intemailarraysize)),
					(NISpeedEmailOrSms) value);
		}
	}

	/**
	 * 邮件通知是否启动
	 */
	private String alertByEmail;

	/**
	 * 短信通知是否启动
	 */
	private String alertBySms;

	/**
	 * 邮件集合
	 */
	private List<NISpeedEmailOrSms> emailList;

	/**
	 * 短信集合
	 */
	private List<NISpeedEmailOrSms> smsList;

	/**
	 * 获取邮件通知是否启动
	 * 
	 * @return
	 */
	public String getAlertByEmail() {
		return this.alertByEmail;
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
		return this.alertBySms;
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
	public List<NISpeedEmailOrSms> getEmailList() {
		return this.emailList;
	}

	/**
	 * 设置邮件集合
	 * 
	 * @param emailList
	 */
	public void setEmailList(List<NISpeedEmailOrSms> emailList) {
		this.emailList = emailList;
	}

	/**
	 * 获取短信集合
	 * 
	 * @return
	 */
	public List<NISpeedEmailOrSms> getSmsList() {
		return this.smsList;
	}

	/**
	 * 设置短信集合
	 * 
	 * @param smsList
	 */
	public void setSmsList(List<NISpeedEmailOrSms> smsList) {
		this.smsList = smsList;
	}

}
