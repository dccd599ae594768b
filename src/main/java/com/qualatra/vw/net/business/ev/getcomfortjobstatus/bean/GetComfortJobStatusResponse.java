/*
 * Response wrapper for GetJobStatus whose data accessors narrow the inherited data to
 * GetComfortJobStatusResponseData.
 */
package com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class GetComfortJobStatusResponse extends NIFalBaseResponse {
	@Override
	public GetComfortJobStatusResponseData getData() {
		return (GetComfortJobStatusResponseData) super.getData();
	}
	public void setData(GetComfortJobStatusResponseData data) {
		this.data = data;
	}
}
