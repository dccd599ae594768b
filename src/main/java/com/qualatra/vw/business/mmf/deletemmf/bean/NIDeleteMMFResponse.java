/*
 * Typed response wrapper that keeps its data as NIDeleteMMFResponseData, setting it through the
 * base class and casting it back on read.
 */
package com.qualatra.vw.business.mmf.deletemmf.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIDeleteMMFResponse extends NIJsonBaseResponse
{

    public NIDeleteMMFResponseData getData()
    {
        return (NIDeleteMMFResponseData)super.getData();
    }

    public void setData(NIDeleteMMFResponseData data)
    {
        super.setData(data);
    }

}
