/*
 * Typed wrapper for the delete-statistics-history reply. getData throws ClassCastException if the
 * base holds data of another type.
 */
package com.qualatra.vw.net.business.fal.deletestatisticshistory.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIDeleteStatisticsHistoryResponse extends NIFalBaseResponse
{
    public NIDeleteStatisticsHistoryResponseData getData()
    {
        return (NIDeleteStatisticsHistoryResponseData) super.getData();
    }

    public void setData(NIDeleteStatisticsHistoryResponseData data)
    {
        super.data = data;
    }
}
