/*
 * Typed request for a tip search. getData and setData narrow the base data to
 * NISearchTipsRequestData, which holds the filters and paging values.
 */
package com.qualatra.vw.business.drivingtips.search.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

/**
 * 随手记搜索Request 包含随手记搜索的所有请求数据类
 */
public class NISearchTipsRequest extends NIJsonBaseRequest
{

    @Override
    public NISearchTipsRequestData getData()
    {
        return (NISearchTipsRequestData) super.getData();
    }

    public void setData(NISearchTipsRequestData data)
    {
        super.setData(data);
    }

}
