/*
 * Result of a POI record query: a list of NIRecordsResultPoi entries plus one extra string value.
 * Both are plain fields that a protocol handler fills and callers read.
 */
package com.qualatra.vw.net.business.fal.poirecords.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

import java.util.List;

/**
 * 功能描述 | POi 记录查询
 */
public class NIPoiRecordsResponseData extends NIFalBaseResponseData {

	/**
	 * The setter stores the list by reference without copying it. The field is null until set, so
	 * callers should check it before iterating.
	 */
	private List<NIRecordsResultPoi> recordsResultPoilist;
	private String latestFreeRnsPpositions;

	public List<NIRecordsResultPoi> getRecordsResultPoilist() {
		return recordsResultPoilist;
	}

	public void setRecordsResultPoilist(
			List<NIRecordsResultPoi> recordsResultPoilist) {
		this.recordsResultPoilist = recordsResultPoilist;
	}

	public String getLatestFreeRnsPpositions() {
		return latestFreeRnsPpositions;
	}

	public void setLatestFreeRnsPpositions(String latestFreeRnsPpositions) {
		this.latestFreeRnsPpositions = latestFreeRnsPpositions;
	}

}
