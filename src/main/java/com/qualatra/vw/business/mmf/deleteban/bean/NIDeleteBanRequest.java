/*
 * Typed request wrapper that stores its payload through the base class and casts it back to
 * NIDeleteBanRequestData on read.
 */
package com.qualatra.vw.business.mmf.deleteban.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIDeleteBanRequest extends NIJsonBaseRequest
{

    public NIDeleteBanRequestData getData()
    {
        return (NIDeleteBanRequestData)super.getData();
    }

    public void setData(NIDeleteBanRequestData data)
    {
        super.setData(data);
    }

}
