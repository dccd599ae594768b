/*
 * Carries the single dealer id that the by-id handler sends under the dealerId key.
 */
package com.qualatra.vw.net.business.dealersearch.searchbyid.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class NIDealerSearchByIdRequestData extends NIJsonBaseRequestData
{
    private String dealerid;

    public String getDealerid()
    {
        return dealerid;
    }

    public void setDealerid(String dealerid)
    {
        this.dealerid = dealerid;
    }

}
