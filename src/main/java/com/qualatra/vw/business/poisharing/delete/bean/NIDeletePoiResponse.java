/*
 * Typed response wrapper that stores its payload through the base class and casts it back to
 * NIDeletePoiResponseData.
 */
package com.qualatra.vw.business.poisharing.delete.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIDeletePoiResponse extends NIJsonBaseResponse
{
    @Override
    public NIDeletePoiResponseData getData()
    {
        return (NIDeletePoiResponseData) super.getData();
    };

    public void setData(NIDeletePoiResponseData data)
    {
        super.setData(data);
    }
}
