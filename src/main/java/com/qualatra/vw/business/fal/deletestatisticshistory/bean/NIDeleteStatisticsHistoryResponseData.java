/*
 * Payload type for delete-statistics-history responses; it adds no fields to its base class.
 */
package com.qualatra.vw.business.fal.deletestatisticshistory.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponseData;

public class NIDeleteStatisticsHistoryResponseData extends NIFalBaseResponseData {

	public NIDeleteStatisticsHistoryResponseData() {
		super();
	}
}
