/*
 * Holds the userId, email and phone fields of a register code request and exposes them to ksoap2
 * serialization by index. getPropertyCount reports three, and getProperty, getPropertyInfo and
 * setProperty all map index 0 to userId, 1 to email and 2 to phone, each typed as a string in the
 * same element namespace.
 */
package com.qualatra.vw.business.fal.registercode.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequestData;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

public class NIRegisterCodeRequestData extends
		NIFalBaseRequestData {

	// 用户编号
	private String userId;
	// 电子信箱
	private String email;
	// 移动电话
	private String phone;

	@Override
	public Object getProperty(int index) {
		Object obj = null;
		switch (index) {
		case 0:
			obj = userId;
			break;
		case 1:
			obj = email;
			break;
		case 2:
			obj = phone;
			break;
		// Indexes outside 0 to 2 yield null here, leave info unchanged in getPropertyInfo and are
		// ignored by setProperty.
		default:
			break;
		}
		return obj;
	}

	@Override
	public int getPropertyCount() {
		// Must match the cases in the three index switches; adding a field means a new case in
		// each of them.
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "userId";
			info.namespace = NIFALCommonInfo.REGISTER_CODE_DATA_ELEMENT_SOAP_NAMESPACE;
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "email";
			info.namespace = NIFALCommonInfo.REGISTER_CODE_DATA_ELEMENT_SOAP_NAMESPACE;
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "phone";
			info.namespace = NIFALCommonInfo.REGISTER_CODE_DATA_ELEMENT_SOAP_NAMESPACE;
			break;
		default:
			break;
		}

	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// The cast throws ClassCastException for a non-String value; null is stored as it is.
			userId = (String) value;
			break;
		case 1:
			email = (String) value;
			break;
		case 2:
			phone = (String) value;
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
