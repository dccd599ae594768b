/*
 * Typed response wrapper: getData casts the inherited data to GetJobStatusResponseData, and
 * setData accepts only that type.
 */
package com.qualatra.vw.net.business.ev.getjobstatus.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class GetJobStatusResponse extends NIFalBaseResponse {
	@Override
	public GetJobStatusResponseData getData() {
		return (GetJobStatusResponseData) super.getData();
	}

	public void setData(GetJobStatusResponseData data) {
		this.data = data;
	}
}
