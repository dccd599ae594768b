/*
 * Typed wrapper for a dealer search response. getData casts to NIDealerSearchResponseData, so it
 * returns null while no data has been set and throws ClassCastException for data of another type.
 */
package com.qualatra.vw.business.dealersearch.search.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

/**
 * search dealers response information object
 */
public class NIDealerSearchResponse extends NIJsonBaseResponse
{

    @Override
    public NIDealerSearchResponseData getData()
    {
        return (NIDealerSearchResponseData) super.getData();
    }

    public void setData(final NIDealerSearchResponseData data)
    {
        super.setData(data);
    }
}
