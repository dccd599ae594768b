/*
 * Describes one MMF entry between a requesting and a receiving user: their ids and names, creation
 * time, life time, response state, an optional NINaviPoi, and description and flag strings.
 * fillOpenUIPData fills it from one element of the server's MMFList. It reads the required keys
 * directly and the optional keys only when they are present. writeToParcel and CREATOR let the
 * object move between Android components. Both walk the fields in the same fixed order, so the two
 * must be changed together.
 */
package com.qualatra.vw.business.mmf.aboutlist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.vo.NINaviPoi;

import java.util.Date;

import org.json.JSONException;

public class NIMMFInfo implements Parcelable {
	private String mmfId;
	private String type;
	private String requestUserId;//用户ID
	private String requestUserName;//用户名称
	private String receiveUserId;//用户ID
	private String receiveUserName;//用户名称
	private Date createTime;//创建时间
	/**
	 * Stays 0 unless the payload has a lifeTime key.
	 */
	private long lifeTime;
	private String responseState;
	private NINaviPoi poi;
	private String requestDesc;
	private String responseDesc;
	private String expireFlag;
	/**
	 * Defaults to "1" and keeps that value when the payload has no readFlag key; a parcel round
	 * trip restores whatever was written, including null.
	 */
	private String readFlag = "1";

	@Override
	public int describeContents() {
		// Nothing written here is a file descriptor, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeString(mmfId);
		parcel.writeString(type);
		parcel.writeString(requestUserId);
		parcel.writeString(requestUserName);
		parcel.writeString(receiveUserId);
		parcel.writeString(receiveUserName);
		// The Date goes through Java serialization; a null createTime is written as null and reads
		// back as null.
		parcel.writeSerializable(createTime);
		parcel.writeLong(lifeTime);
		parcel.writeString(responseState);
		// poi may be null; writeParcelable then writes a null marker, which readParcelable turns
		// back into null.
		parcel.writeParcelable(poi, flag);
		parcel.writeString(requestDesc);
		parcel.writeString(responseDesc);
		parcel.writeString(expireFlag);
		parcel.writeString(readFlag);
	}

	public static final Parcelable.Creator<NIMMFInfo> CREATOR = new Creator<NIMMFInfo>() {
		@Override
		public NIMMFInfo[] newArray(int size) {
			return new NIMMFInfo[size];
		}
		
		@Override
		public NIMMFInfo createFromParcel(Parcel source) {
			NIMMFInfo poi = new NIMMFInfo();
			// Reads must follow the exact order of writeToParcel; reading one field out of order
			// shifts every later field.
			poi.setMmfId(source.readString());
			poi.setType(source.readString());
			poi.setRequestUserId(source.readString());
			poi.setRequestUserName(source.readString());
			poi.setReceiveUserId(source.readString());
			poi.setReceiveUserName(source.readString());
			poi.setCreateTime((Date) source.readSerializable());
			poi.setLifeTime(source.readLong());
			poi.setResponseState(source.readString());
			// The NIMMFInfo class loader is used to create the nested NINaviPoi.
			poi.setPoi((NINaviPoi)source.readParcelable(poi.getClass().getClassLoader()));
			poi.setRequestDesc(source.readString());
			poi.setResponseDesc(source.readString());
			poi.setExpireFlag(source.readString());
			poi.setReadFlag(source.readString());
			return poi;
		}
	};

	public String getMmfId() {
		return mmfId;
	}

	public void setMmfId(String mmfId) {
		this.mmfId = mmfId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRequestUserId() {
		return requestUserId;
	}

	public void setRequestUserId(String requestUserId) {
		this.requestUserId = requestUserId;
	}

	public String getReceiveUserId() {
		return receiveUserId;
	}

	public String getRequestUserName() {
		return requestUserName;
	}

	public void setRequestUserName(String requestUserName) {
		this.requestUserName = requestUserName;
	}

	public void setReceiveUserId(String receiveUserId) {
		this.receiveUserId = receiveUserId;
	}

	public String getReceiveUserName() {
		return receiveUserName;
	}

	public void setReceiveUserName(String receiveUserName) {
		this.receiveUserName = receiveUserName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public long getLifeTime() {
		return lifeTime;
	}

	public void setLifeTime(long lifeTime) {
		this.lifeTime = lifeTime;
	}

	public String getResponseState() {
		return responseState;
	}

	public void setResponseState(String responseState) {
		this.responseState = responseState;
	}
	
	public NINaviPoi getPoi() {
		return poi;
	}

	public void setPoi(NINaviPoi poi) {
		this.poi = poi;
	}

	public String getRequestDesc() {
		return requestDesc;
	}

	public void setRequestDesc(String requestDesc) {
		this.requestDesc = requestDesc;
	}

	public String getResponseDesc() {
		return responseDesc;
	}

	public void setResponseDesc(String responseDesc) {
		this.responseDesc = responseDesc;
	}
	
	public String getExpireFlag() {
		return expireFlag;
	}

	public void setExpireFlag(String expireFlag) {
		this.expireFlag = expireFlag;
	}

	public String getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}

	/**
	 * Copies fields from one JSON-backed object. mmfId, type, requestUserId, receiveUserId,
	 * createTime and responseState are read without a has check, so their absence can raise
	 * JSONException. In that case the fields set before the failure stay set and the rest keep
	 * their defaults. The name and description fields are read with getBstr rather than getString.
	 */
	public void fillOpenUIPData(NIOpenUIPData openUIPData){
		try {
			// The id is stored under the key MMFId, which is capitalised differently from the
			// field.
			this.setMmfId(openUIPData.getString("MMFId"));
			this.setType(openUIPData.getString("type"));
			this.setRequestUserId(openUIPData.getString("requestUserId"));
			if (openUIPData.has("requestUserName")) {
				this.setRequestUserName(openUIPData.getBstr("requestUserName"));
			}
			this.setReceiveUserId(openUIPData.getString("receiveUserId"));
			if (openUIPData.has("receiveUserName")) {
				this.setReceiveUserName(openUIPData.getBstr("receiveUserName"));
			}
			this.setCreateTime(openUIPData.getTime("createTime"));
			if (openUIPData.has("lifeTime")) {
				this.setLifeTime(openUIPData.getLong("lifeTime"));
			}
			this.setResponseState(openUIPData.getString("responseState"));
			if (openUIPData.has("poi")) {
				// The nested poi object is filled by NINaviPoi's own fillOpenUIPData before it is
				// attached.
				NIOpenUIPData poiData = openUIPData.getObject("poi");
				NINaviPoi poi = new NINaviPoi();
				poi.fillOpenUIPData(poiData);
				this.setPoi(poi);
			}
			if (openUIPData.has("requestDesc")) {
				this.setRequestDesc(openUIPData.getBstr("requestDesc"));
			}
			if (openUIPData.has("responseDesc")) {
				this.setResponseDesc(openUIPData.getBstr("responseDesc"));
			}
			if (openUIPData.has("expireFlag")) {
				this.setExpireFlag(openUIPData.getString("expireFlag"));
			}
			if (openUIPData.has("readFlag")) {
				this.setReadFlag(openUIPData.getString("readFlag"));
			}
		} catch (JSONException e) {
			// The exception is not rethrown, so parseBody still adds this partly filled entry to
			// its list.
			e.printStackTrace();
		}

	}
}
