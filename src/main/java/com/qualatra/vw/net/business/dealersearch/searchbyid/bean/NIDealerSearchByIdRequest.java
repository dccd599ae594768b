/*
 * Typed request for fetching one dealer by id: getData narrows the inherited data to
 * NIDealerSearchByIdRequestData, and setData takes only that type.
 */
package com.qualatra.vw.net.business.dealersearch.searchbyid.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIDealerSearchByIdRequest extends NIJsonBaseRequest
{
    @Override
    public NIDealerSearchByIdRequestData getData()
    {
        return (NIDealerSearchByIdRequestData) super.getData();
    }

    public void setData(NIDealerSearchByIdRequestData data)
    {
        this.data = data;
    }

}
