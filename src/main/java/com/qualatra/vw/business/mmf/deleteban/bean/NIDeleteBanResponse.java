/*
 * Typed response wrapper that keeps its data as NIDeleteBanResponseData, setting it through the
 * base class and casting it back on read.
 */
package com.qualatra.vw.business.mmf.deleteban.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIDeleteBanResponse extends NIJsonBaseResponse
{

    public NIDeleteBanResponseData getData()
    {
        return (NIDeleteBanResponseData)super.getData();
    }

    public void setData(NIDeleteBanResponseData data)
    {
        super.setData(data);
    }

}
