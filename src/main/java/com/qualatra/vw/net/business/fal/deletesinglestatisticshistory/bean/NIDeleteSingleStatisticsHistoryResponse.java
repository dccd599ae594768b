/*
 * Response for deleting one trip statistics entry. getData narrows the stored base data to
 * NIDeleteSingleStatisticsHistoryResponseData, and setData stores it.
 */
package com.qualatra.vw.net.business.fal.deletesinglestatisticshistory.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIDeleteSingleStatisticsHistoryResponse extends
		NIFalBaseResponse {
	@Override
	public NIDeleteSingleStatisticsHistoryResponseData getData() {
		return (NIDeleteSingleStatisticsHistoryResponseData) super.getData();
	}

	public void setData(NIDeleteSingleStatisticsHistoryResponseData data) {
		this.data = data;
	}
}
