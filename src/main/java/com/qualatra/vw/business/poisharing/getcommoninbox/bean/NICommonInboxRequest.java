/*
 * Typed request wrapper for the common inbox: getData casts the base data to
 * NICommonInboxRequestData, and setData takes that type.
 */
package com.qualatra.vw.business.poisharing.getcommoninbox.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NICommonInboxRequest extends NIJsonBaseRequest
{

    @Override    
    public NICommonInboxRequestData getData()
    {
        return (NICommonInboxRequestData) super.getData();
    }

    public void setData(NICommonInboxRequestData data)
    {
        super.setData(data);
    }
    
}
