/*
 * Carries authentication request fields and exposes them in two ways: to the SOAP serializer as
 * four indexed properties (user id, PIN, type, HTDID) and to an Android Parcel as eleven strings.
 * getProperty, getPropertyInfo and setProperty share one index order, and getPropertyCount bounds
 * it. Email, phone, oem and clientUserId travel only in the parcel, not as SOAP properties. The
 * public getters pass values through getString, so callers see "" in place of null.
 */
package com.qualatra.vw.net.business.fal.authenticate.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIAuthenticateRequestData extends NIFalBaseRequestData implements Parcelable {
	private String pin;
	private String oem;
	private String email;
	private String type;
	private String htdid;
	private String phone;
	private String clientUserId;

	// ******************RPC******************
	@Override
	public Object getProperty(int index) {
		// Indices outside 0..3 return null; each index must name the same field here, in
		// getPropertyInfo and in setProperty.
		switch (index) {
		case 0:
			return getUserId();
		case 1:
			return pin;
		case 2:
			return type;
		case 3:
			return htdid;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		// Raising this count without adding switch cases would yield null values with unset
		// property info.
		return 4;
	}

	@Override
	public void getPropertyInfo(int index, Map<?, ?> properties, PropertyInfo propertyInfo) {
		// An unknown index leaves propertyInfo untouched.
		switch (index) {
		case 0:
			this.setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "UserId",
					"http://xmlns.hughestelematics.com/Gateway/Security/V1");
			break;
		case 1:
			this.setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "PIN",
					"http://xmlns.hughestelematics.com/Gateway/Security/V1");
			break;
		case 2:
			this.setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "Type",
					"http://xmlns.hughestelematics.com/Gateway/Security/V1");
			break;
		case 3:
			this.setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "HTDID",
					"http://xmlns.hughestelematics.com/Gateway/Security/V1");
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// A value that is not a String throws ClassCastException, and unknown indices are ignored.
		switch (index) {
		case 0:
			setUserId((String) value);
			break;
		case 1:
			pin = (String) value;
			break;
		case 2:
			type = (String) value;
			break;
		case 3:
			htdid = (String) value;
			break;
		}
	}

	// ******************RPC******************

	public String getPin() {
		// The stored field stays raw; only the returned copy is normalized.
		return getString(pin);
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getOem() {
		return getString(oem);
	}

	public void setOem(String oem) {
		this.oem = oem;
	}

	public String getEmail() {
		return getString(email);
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getType() {
		return getString(type);
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getHtdid() {
		return getString(htdid);
	}

	public void setHtdid(String htdid) {
		this.htdid = htdid;
	}

	public String getPhone() {
		return getString(phone);
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getClientUserId() {
		return getString(clientUserId);
	}

	public void setClientUserId(String clientUserId) {
		this.clientUserId = clientUserId;
	}

	/**
	 * Android looks up this static field by name to rebuild the object from a parcel.
	 */
	public static final Parcelable.Creator<NIAuthenticateRequestData> CREATOR = new MyCreator();

	private final static class MyCreator implements Parcelable.Creator<NIAuthenticateRequestData> {

		@Override
		public NIAuthenticateRequestData[] newArray(int size) {
			return new NIAuthenticateRequestData[size];
		}

		@Override
		public NIAuthenticateRequestData createFromParcel(Parcel source) {

			// Reads must follow exactly the order writeToParcel writes: accountId, pin, oem, vin,
			// email, userId, type, htdid, tcuid, phone, clientUserId; swapping any two moves
			// values into the wrong fields.
			NIAuthenticateRequestData mData = new NIAuthenticateRequestData();
			mData.setAccountId(source.readString());
			mData.pin = source.readString();
			mData.oem = source.readString();
			mData.setVin(source.readString());
			mData.email = source.readString();
			mData.setUserId(source.readString());
			mData.type = source.readString();
			mData.htdid = source.readString();
			mData.setTcuid(source.readString());
			mData.phone = source.readString();
			mData.clientUserId = source.readString();

			return mData;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The fields declared here are written raw, not through the normalizing getters, so a null
		// pin comes back as null after a round trip.
		dest.writeString(getAccountId());
		dest.writeString(pin);
		dest.writeString(oem);
		dest.writeString(getVin());
		dest.writeString(email);
		dest.writeString(getUserId());
		dest.writeString(type);
		dest.writeString(htdid);
		dest.writeString(getTcuid());
		dest.writeString(phone);
		dest.writeString(clientUserId);

	}

	/**
	 * null, "" and the text "null" all become "". Otherwise each backslash followed by n, as two
	 * literal characters, is removed, so the four-character text a\nb comes back as ab; real
	 * newline characters are kept.
	 */
	private String getString(String result) {

		if (TextUtils.isEmpty(result) || "null".equals(result)) {
			return "";
		} else {
			if (result.contains("\\n")) {
				result = result.replace("\\n", "");
			}
			return result;
		}
	}

}
