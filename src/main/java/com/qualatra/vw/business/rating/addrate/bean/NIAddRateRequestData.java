/*
 * Holds a rating request: the rating user, the rated item by data id and type, and a numeric
 * grade, on top of NIJsonBaseRequestData.
 */
package com.qualatra.vw.business.rating.addrate.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NIAddRateRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String dataId;
	private String dataType;
	/**
	 * A primitive int, so a grade that was never set reads 0 rather than null; no range is checked
	 * here.
	 */
	private int grade;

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

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}
}
