/*
 * Adds history query filters (page number, time range, state) on top of the base user, partner and
 * mobile entries; each setter returns this for chaining and skips null values.
 */
package com.brivebex.vzt.library.invoice.bean;

public class HistoryParamsBuilder extends ParamsMapBuilder {

    public HistoryParamsBuilder setPageNo(String pageNo) {
        setParams("pageNo", pageNo);
        return this;
    }

    public HistoryParamsBuilder setStartTime(String startTime) {
        setParams("startTime", startTime);
        return this;
    }

    public HistoryParamsBuilder setEndTime(String endTime) {
        setParams("endTime", endTime);
        return this;
    }

    public HistoryParamsBuilder setState(String state) {
        setParams("state", state);
        return this;
    }
}
