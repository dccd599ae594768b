/*
 * Typed result of a by-id dealer lookup: getData narrows the inherited data to
 * NIDealerSearchByIdResponseData, and setData takes only that type.
 */
package com.qualatra.vw.net.business.dealersearch.searchbyid.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIDealerSearchByIdResponse extends NIJsonBaseResponse
{
    @Override
    public NIDealerSearchByIdResponseData getData()
    {
        return (NIDealerSearchByIdResponseData) super.getData();
    }

    public void setData(NIDealerSearchByIdResponseData data)
    {
        this.data = data;
    }

}
