/*
 * Typed result of a dealer search: getData narrows the inherited data to
 * NIDealerSearchResponseData, and setData takes only that type.
 */
package com.qualatra.vw.net.business.dealersearch.search.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIDealerSearchResponse extends NIJsonBaseResponse
{
    @Override
    public NIDealerSearchResponseData getData()
    {
        return (NIDealerSearchResponseData) super.getData();
    }

    public void setData(NIDealerSearchResponseData data)
    {
        this.data = data;
    }

}
