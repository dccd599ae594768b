/*
 * Response type for the delete-statistics-history call, whose getter and setter narrow the
 * inherited data to NIDeleteStatisticsHistoryResponseData.
 */
package com.qualatra.vw.business.fal.deletestatisticshistory.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;

public class NIDeleteStatisticsHistoryResponse extends NIFalBaseResponse {

	public NIDeleteStatisticsHistoryResponseData getData() {
		return (NIDeleteStatisticsHistoryResponseData) super.getData();
	}

	public void setData(NIDeleteStatisticsHistoryResponseData data) {
		super.setData(data);
	}
}
