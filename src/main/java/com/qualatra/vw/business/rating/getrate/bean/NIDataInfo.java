/*
 * Names one item by its data type and data id, both kept as text.
 */
package com.qualatra.vw.business.rating.getrate.bean;

public class NIDataInfo {
	private String dataType;
	private String dataId;

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}
}
