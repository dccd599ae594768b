/*
 * Typed response wrapper that stores its payload through the base class and casts it back to
 * NICreateAndShareResponseData on every read.
 */
package com.qualatra.vw.business.poisharing.createandshare.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NICreateAndShareResponse extends NIJsonBaseResponse
{
    @Override
    public NICreateAndShareResponseData getData()
    {
        return (NICreateAndShareResponseData) super.getData();
    };

    public void setData(NICreateAndShareResponseData data)
    {
        super.setData(data);
    }
}
