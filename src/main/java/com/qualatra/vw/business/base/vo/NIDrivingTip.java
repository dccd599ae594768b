/*
 * Holds one driving tip's id, category, photo reference and text, and converts it both ways with
 * NIOpenUIPData. getOpenUIPData writes every non-null field under a key of the same name, and
 * fillOpenUIPData reads back any key present. categoryName and content use the Bstr accessors in
 * both directions, so the two methods stay symmetric.
 */
package com.qualatra.vw.business.base.vo;

import com.qualatra.vw.business.base.bean.NIOpenUIPData;

import org.json.JSONException;

public class NIDrivingTip {
	private String tipId;
	private String categoryCode;
	private String categoryName;
	private String photo;
	private String content;

	public String getTipId() {
		return tipId;
	}

	public void setTipId(String tipId) {
		this.tipId = tipId;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Null fields are omitted rather than written, so a tip with only tipId set yields a node with
	 * the single key tipId. A JSONException is printed and swallowed, and whatever was built so
	 * far is returned.
	 */
	public NIOpenUIPData getOpenUIPData() {
		NIOpenUIPData openuipData = null;
		try {
			openuipData = new NIOpenUIPData();
			if (tipId != null) {
				openuipData.setString("tipId", tipId);
			}
			if (categoryCode != null) {
				openuipData.setString("categoryCode", categoryCode);
			}
			if (categoryName != null) {
				openuipData.setBstr("categoryName", categoryName);
			}
			if (photo != null) {
				openuipData.setString("photo", photo);
			}
			if (content != null) {
				openuipData.setBstr("content", content);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return openuipData;
	}

	/**
	 * Absent keys leave the matching fields untouched.
	 */
	public void fillOpenUIPData(NIOpenUIPData openuipdata) throws JSONException {
		if (openuipdata.has("tipId")) {
			tipId = openuipdata.getString("tipId");
		}
		if (openuipdata.has("categoryCode")) {
			categoryCode = openuipdata.getString("categoryCode");
		}
		if (openuipdata.has("categoryName")) {
			categoryName = openuipdata.getBstr("categoryName");
		}
		if (openuipdata.has("photo")) {
			photo = openuipdata.getString("photo");
		}
		if (openuipdata.has("content")) {
			content = openuipdata.getBstr("content");
		}
	}
}
