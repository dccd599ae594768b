/*
 * Typed request wrapper that stores its payload through the base class and casts it back to
 * NIDeleteMMFRequestData on read.
 */
package com.qualatra.vw.business.mmf.deletemmf.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIDeleteMMFRequest extends NIJsonBaseRequest
{

    public NIDeleteMMFRequestData getData()
    {
        return (NIDeleteMMFRequestData)super.getData();
    }

    public void setData(NIDeleteMMFRequestData data)
    {
        super.setData(data);
    }

}
