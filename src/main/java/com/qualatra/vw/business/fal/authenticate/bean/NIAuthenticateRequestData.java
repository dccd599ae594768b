/*
 * Carries the authentication inputs in two forms: an index-based property view used for ksoap2
 * serialization, and an Android Parcel form. The property methods expose only userId, pin, type
 * and htdid, at indexes 0 to 3 in that order, each as a string element in the authenticate data
 * namespace. The remaining fields travel only through the Parcel, where writeToParcel and CREATOR
 * must handle all eleven fields in the same order.
 */
package com.qualatra.vw.business.fal.authenticate.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequestData;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

public class NIAuthenticateRequestData extends NIFalBaseRequestData implements Parcelable{

	private String accountId;
	private String pin;
	private String oem;
	private String vin;
	private String email;
	private String userId;
	private String type;
	private String htdid;
	private String tcuId;
	private String phone;
	private String clientUserId;
	
	/**
	 * Index 0 maps to userId, 1 to pin, 2 to type and 3 to htdid; any other index returns null.
	 */
	public Object getProperty(int index) {
		Object ret = null;
		switch(index){
		case 0:
			ret = userId;
			break;
		case 1:
			ret = pin;
			break;
		case 2:
			ret = type;
			break;
		case 3:
			ret = htdid;
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * Must stay equal to the four indexes handled by getProperty, getPropertyInfo and setProperty.
	 */
	public int getPropertyCount() {
		return 4;
	}

	/**
	 * Element names UserId, PIN, Type and HTDID follow the same index order as getProperty. An
	 * unknown index leaves info untouched, and the properties table is never read.
	 */
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UserId";
			info.namespace = NIFALCommonInfo.AUTHENTICATE_DATA_ELEMENT_SOAP_NAMESPACE;
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PIN";
			info.namespace = NIFALCommonInfo.AUTHENTICATE_DATA_ELEMENT_SOAP_NAMESPACE;
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Type";
			info.namespace = NIFALCommonInfo.AUTHENTICATE_DATA_ELEMENT_SOAP_NAMESPACE;
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "HTDID";
			info.namespace = NIFALCommonInfo.AUTHENTICATE_DATA_ELEMENT_SOAP_NAMESPACE;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Casts the value to String, so a non-string value at indexes 0 to 3 throws
	 * ClassCastException, while null is accepted; other indexes are ignored.
	 */
	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			userId = (String)value;
			break;
		case 1:
			pin = (String)value;
			break;
		case 2:
			type = (String)value;
			break;
		case 3:
			htdid = (String)value;
			break;
		default:
			break;
		}
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	
	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getOem() {
		return oem;
	}

	public void setOem(String oem) {
		this.oem = oem;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getHtdid() {
		return htdid;
	}

	public void setHtdid(String htdid) {
		this.htdid = htdid;
	}

	public String getTcuId() {
		return tcuId;
	}

	public void setTcuId(String tcuId) {
		this.tcuId = tcuId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public String getClientUserId() {
		return clientUserId;
	}

	public void setClientUserId(String clientUserId) {
		this.clientUserId = clientUserId;
	}

	/**
	 * Nothing special such as a file descriptor is written, hence zero.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This field order defines the layout that CREATOR reads back. A new field has to be
		// written and read at the same position in both methods, or every later field shifts.
		dest.writeString(accountId);
		dest.writeString(pin);
		dest.writeString(oem);
		dest.writeString(vin);
		dest.writeString(email);
		dest.writeString(userId);
		dest.writeString(type);
		dest.writeString(htdid);
		dest.writeString(tcuId);
		dest.writeString(phone);
		dest.writeString(clientUserId);
	}
	
	public static final Parcelable.Creator<NIAuthenticateRequestData> CREATOR = new Parcelable.Creator<NIAuthenticateRequestData>() {
		
		@Override
		public NIAuthenticateRequestData[] newArray(int size) {
			return new NIAuthenticateRequestData[size];
		}
		
		@Override
		public NIAuthenticateRequestData createFromParcel(Parcel source) {
			// Reads fields in exactly the order writeToParcel wrote them. SOAP namespace and name
			// are not written to the parcel, so the copy has only what the no-argument constructor
			// and base class set until it is passed through NIAuthenticateRequest.setData again.
			NIAuthenticateRequestData ret = new NIAuthenticateRequestData();
			ret.accountId = source.readString();
			ret.pin = source.readString();
			ret.oem = source.readString();
			ret.vin = source.readString();
			ret.email = source.readString();
			ret.userId = source.readString();
			ret.type = source.readString();
			ret.htdid = source.readString();
			ret.tcuId = source.readString();
			ret.phone = source.readString();
			ret.clientUserId = source.readString();
			return ret;
		}
	};
}
