/*
 * Response data for the remove-member call with no fields of its own; parsing only creates it.
 */
package com.qualatra.vw.net.business.drivercha.removemem.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NIRemoveMemDriverChaResponseData extends NIJsonBaseResponseData
{
    public NIRemoveMemDriverChaResponseData()
    {
        super();
    }
}
