/*
 * Typed request wrapper that stores its payload through the base class and casts it back to
 * NICreateAndShareRequestData on every read.
 */
package com.qualatra.vw.business.poisharing.createandshare.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NICreateAndShareRequest extends NIJsonBaseRequest
{
    @Override
    public NICreateAndShareRequestData getData()
    {
        return (NICreateAndShareRequestData) super.getData();
    };

    public void setData(NICreateAndShareRequestData data)
    {
        super.setData(data);
    }
}
