/*
 * Holds the parsed trip records. The protocol handler sets the list only when the SOAP body has
 * child properties, so getDataList can return null.
 */
package com.qualatra.vw.business.fal.getlasttripreport.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponseData;

import java.util.List;

/**
 * 行程查询响应子数据
 * 
 * @ClassName: NIGetLastTripReportResponseData
 */
public class NIGetLastTripReportResponseData extends NIFalBaseResponseData {

	/** 行程信息列 */
    private List<NIGetLastTripReportData> dataList;

    public List<NIGetLastTripReportData> getDataList() {
        return dataList;
    }

    public void setDataList(List<NIGetLastTripReportData> dataList) {
        this.dataList = dataList;
    }
}
