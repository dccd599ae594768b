package com.qualatra.vw.business.dealersearch.searchbyid.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

/**
 * Search dealer by ID request parameter
 */
public class NIDealerSearchByIdRequestData extends NIJsonBaseRequestData
{

    /** Dealer ID */
    private String dealerid;

    /**
     * @return the dealerid
     */
    public String getDealerid()
    {
        return dealerid;
    }

    /**
     * @param dealerid the dealerid to set
     */
    public void setDealerid(final String dealerid)
    {
        this.dealerid = dealerid;
    }

}
