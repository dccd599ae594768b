/*
 * Response wrapper for deleting a ban; getData casts the inherited data field to
 * NIDeleteBanResponseData, the type that setData stores.
 */
package com.qualatra.vw.net.business.mmf.deleteban.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIDeleteBanResponse extends NIJsonBaseResponse
{

    @Override
    public NIDeleteBanResponseData getData()
    {
        return (NIDeleteBanResponseData) super.getData();
    }

    public void setData(NIDeleteBanResponseData dataBean)
    {
        super.data = dataBean;
    }
}
