/*
 * Typed wrapper for a fetch-by-ID response. getData casts to NIDealerSearchByIdResponseData,
 * returning null until data is set and throwing ClassCastException for any other data type.
 */
package com.qualatra.vw.business.dealersearch.searchbyid.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

/**
 * Search dealer by ID response parameter
 */
public class NIDealerSearchByIdResponse extends NIJsonBaseResponse
{

    @Override
    public NIDealerSearchByIdResponseData getData()
    {
        return (NIDealerSearchByIdResponseData) super.getData();
    }

    public void setData(final NIDealerSearchByIdResponseData data)
    {
        super.setData(data);
    }
}
