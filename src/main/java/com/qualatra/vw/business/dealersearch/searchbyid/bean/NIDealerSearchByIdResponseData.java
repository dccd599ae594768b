package com.qualatra.vw.business.dealersearch.searchbyid.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.business.base.vo.NIDealerInfo;

/**
 * Search dealer by ID response parameter
 */
public class NIDealerSearchByIdResponseData extends NIJsonBaseResponseData
{

    /** Dealer object*/
    private NIDealerInfo draler;

    /**
     * @return the draler
     */
    public NIDealerInfo getDraler()
    {
        // Null when the response body had no "dealer" key.
        return draler;
    }

    /**
     * @param draler the draler to set
     */
    public void setDraler(final NIDealerInfo draler)
    {
        this.draler = draler;
    }

}
