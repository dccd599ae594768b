/*
 * Asks for the comments on one item (data id and type) on behalf of a user, and extends
 * NIPageJsonBaseRequestData rather than the plain JSON request base.
 */
package com.qualatra.vw.business.rating.getcommentlist.bean;

import com.qualatra.vw.business.base.bean.NIPageJsonBaseRequestData;

public class NICommentListRequestData extends NIPageJsonBaseRequestData {
	private String userId;
	private String dataId;
	private String dataType;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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
}
