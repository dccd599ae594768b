/*
 * Typed request for a dealer search: getData narrows the inherited data to
 * NIDealerSearchRequestData, and setData takes only that type.
 */
package com.qualatra.vw.net.business.dealersearch.search.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIDealerSearchRequest extends NIJsonBaseRequest
{
    @Override
    public NIDealerSearchRequestData getData()
    {
        return (NIDealerSearchRequestData) super.getData();
    }

    public void setData(NIDealerSearchRequestData data)
    {
        this.data = data;
    }

}
