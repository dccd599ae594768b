/*
 * Typed request wrapper that stores its payload through the base class and casts it back to
 * NIFromListRequestData on read.
 */
package com.qualatra.vw.business.mmf.fromlist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIFromListRequest extends NIJsonBaseRequest
{

    public NIFromListRequestData getData()
    {
        return (NIFromListRequestData)super.getData();
    }

    public void setData(NIFromListRequestData data)
    {
        super.setData(data);
    }

}
