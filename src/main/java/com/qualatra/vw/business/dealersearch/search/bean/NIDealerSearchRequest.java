/*
 * Typed wrapper for a dealer search request. getData casts the stored data to
 * NIDealerSearchRequestData, so data of any other type stored through the base setter makes it
 * throw ClassCastException.
 */
package com.qualatra.vw.business.dealersearch.search.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

/**
 * search dealers request information object
 */
public class NIDealerSearchRequest extends NIJsonBaseRequest
{

    @Override
    public NIDealerSearchRequestData getData()
    {
        return (NIDealerSearchRequestData) super.getData();
    }

    public void setData(final NIDealerSearchRequestData data)
    {
        super.setData(data);
    }
}
