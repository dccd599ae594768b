/*
 * Adds one text field, the report id, to NIJsonBaseResponseData; it is null until setReportId is
 * called.
 */
package com.qualatra.vw.business.rating.addreport.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIAddReportResponseData extends NIJsonBaseResponseData {
	private String reportId;

	public String getReportId() {
		return reportId;
	}

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}
}
