/*
 * Request wrapper for fetching one driving tip; it types the inherited data slot as
 * NIGetTipRequestData so callers need no cast.
 */
package com.qualatra.vw.net.business.drivingtips.get.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIGetTipRequest extends NIJsonBaseRequest
{
    @Override
    public NIGetTipRequestData getData()
    {
        // The cast throws ClassCastException if the inherited data holds any other type.
        return (NIGetTipRequestData)super.getData();
    }
    
    public void setData(NIGetTipRequestData data)
    {
        this.data = data;
    }

}
