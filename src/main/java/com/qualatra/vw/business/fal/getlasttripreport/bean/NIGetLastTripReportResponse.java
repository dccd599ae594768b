/*
 * Typed trip query response that narrows the base getData. The setData overload accepts only
 * NIGetLastTripReportResponseData, so the cast in getData holds when data is set through it.
 */
package com.qualatra.vw.business.fal.getlasttripreport.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;

/**
 * 行程查询响应实体
 * 
 * @ClassName: NIGetLastTripReportResponse
 */
public class NIGetLastTripReportResponse extends NIFalBaseResponse {
    /**
     * 获得行程查询响应实体
     * 
     * @see com.qualatra.vw.business.base.bean.NIFalBaseResponse#getData()
     */
    @Override
    public NIGetLastTripReportResponseData getData() {
        return (NIGetLastTripReportResponseData) super.getData();
    }

    /**
     * 设置行程查询响应实体
     */
    public void setData(NIGetLastTripReportResponseData data) {
        super.setData(data);
    }
}
