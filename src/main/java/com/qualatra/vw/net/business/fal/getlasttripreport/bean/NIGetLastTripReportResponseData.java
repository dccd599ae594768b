/*
 * Carries the list of trip entries parsed from a GetLastTripReport response.
 */
package com.qualatra.vw.net.business.fal.getlasttripreport.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

import java.util.List;

/**
 * GetLastTripReport服务响应数据
 */
public class NIGetLastTripReportResponseData extends NIFalBaseResponseData
{

    /**
     * 服务消息
     */
    private List<NIGetLastTripReportData> dataList;

    /**
     * 获取服务消息
     * 
     * @return 服务消息
     */
    public List<NIGetLastTripReportData> getDataList()
    {
        // Returns null, not an empty list, when the handler found no properties at all in the
        // body.
        return dataList;
    }

    /**
     * 设置服务消息
     * 
     * @param dataList
     *            服务消息
     */
    public void setDataList(List<NIGetLastTripReportData> dataList)
    {
        // Stores the given list by reference without copying, so later changes to it show through
        // this bean.
        this.dataList = dataList;

    }

  
}
