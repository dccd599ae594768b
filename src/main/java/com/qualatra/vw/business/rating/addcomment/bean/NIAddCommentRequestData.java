/*
 * Holds the fields of a request to add a comment: who writes it (user id and name), the item it is
 * about (data id and type), its open level and the text. These sit beside whatever
 * NIJsonBaseRequestData holds, and no field is checked.
 */
package com.qualatra.vw.business.rating.addcomment.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NIAddCommentRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String userName;
	private String openLevel;
	private String dataId;
	private String dataType;
	private String comment;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getOpenLevel() {
		return openLevel;
	}

	public void setOpenLevel(String openLevel) {
		this.openLevel = openLevel;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
