/*
 * Holds the single dealer returned by a by-id lookup; the field stays null when the reply has no
 * dealer object.
 */
package com.qualatra.vw.net.business.dealersearch.searchbyid.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.net.business.base.vo.NIDealerInfo;

public class NIDealerSearchByIdResponseData extends NIJsonBaseResponseData
{
    private NIDealerInfo draler;

    public NIDealerInfo getDraler()
    {
        return draler;
    }

    public void setDraler(NIDealerInfo draler)
    {
        this.draler = draler;
    }

}
