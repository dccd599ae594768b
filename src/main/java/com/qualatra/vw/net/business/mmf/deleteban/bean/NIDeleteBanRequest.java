/*
 * Request wrapper for deleting a ban; setData stores NIDeleteBanRequestData and getData casts the
 * inherited data field back to it.
 */
package com.qualatra.vw.net.business.mmf.deleteban.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIDeleteBanRequest extends NIJsonBaseRequest
{

    @Override
    public NIDeleteBanRequestData getData()
    {
        return (NIDeleteBanRequestData) super.getData();
    }

    public void setData(NIDeleteBanRequestData data)
    {
        super.data = data;
    }

}
