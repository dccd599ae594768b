/*
 * Typed wrapper for a fetch-by-ID request. getData casts to NIDealerSearchByIdRequestData, so data
 * of another type stored through the base setter throws ClassCastException.
 */
package com.qualatra.vw.business.dealersearch.searchbyid.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

/**
 * Search dealer by ID request parameter
 */
public class NIDealerSearchByIdRequest extends NIJsonBaseRequest
{

    @Override
    public NIDealerSearchByIdRequestData getData()
    {
        return (NIDealerSearchByIdRequestData) super.getData();
    }

    public void setData(final NIDealerSearchByIdRequestData data)
    {
        super.setData(data);
    }
}
