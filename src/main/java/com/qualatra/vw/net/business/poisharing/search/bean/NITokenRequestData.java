/*
 * Carries a client id, user name and password for a token request, and lets Android pass the
 * request between components as a Parcelable. CREATOR rebuilds an instance through the protected
 * Parcel constructor, which reads the three strings back in the order writeToParcel writes them,
 * so the two methods must always change together.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class NITokenRequestData extends NIJsonBaseRequestData implements Parcelable {
	private String clientId;
	private String userName;
	private String password;

	public NITokenRequestData() {
	}

	/**
	 * Reads in writing order: clientId, userName, password. A swapped read would silently put one
	 * value into another field, and readString gives null wherever null was written.
	 */
	protected NITokenRequestData(Parcel in) {
		clientId = in.readString();
		userName = in.readString();
		password = in.readString();
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(clientId);
		dest.writeString(userName);
		dest.writeString(password);
	}

	public static final Parcelable.Creator<NITokenRequestData> CREATOR = new Parcelable.Creator<NITokenRequestData>() {
		@Override
		public NITokenRequestData createFromParcel(Parcel in) {
			return new NITokenRequestData(in);
		}
	
		@Override
		public NITokenRequestData[] newArray(int size) {
			return new NITokenRequestData[size];
		}
	};
}
