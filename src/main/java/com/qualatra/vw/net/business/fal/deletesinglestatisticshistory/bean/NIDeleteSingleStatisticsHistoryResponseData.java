/*
 * Response payload type for single trip statistics deletion; it adds no fields to
 * NIFalBaseResponseData.
 */
package com.qualatra.vw.net.business.fal.deletesinglestatisticshistory.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

public class NIDeleteSingleStatisticsHistoryResponseData extends
		NIFalBaseResponseData {
}
