/*
 * Typed request wrapper that stores its payload through the base class and casts it back to
 * NIDeletePoiRequestData.
 */
package com.qualatra.vw.business.poisharing.delete.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIDeletePoiRequest extends NIJsonBaseRequest
{
    @Override
    public NIDeletePoiRequestData getData()
    {
        return (NIDeletePoiRequestData) super.getData();
    };

    public void setData(NIDeletePoiRequestData data)
    {
        super.setData(data);
    }
}
