/*
 * Holds a report request about an item: the reporting user (id and name), the item (data id and
 * type), the report type and a free comment, on top of NIJsonBaseRequestData.
 */
package com.qualatra.vw.business.rating.addreport.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NIAddReportRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String userName;
	private String dataId;
	private String dataType;
	/**
	 * Plain text like the other fields; nothing here limits it to a set of known kinds.
	 */
	private String reportType;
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

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
