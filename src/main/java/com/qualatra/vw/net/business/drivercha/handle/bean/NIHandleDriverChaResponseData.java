/*
 * Response data for the handle call with no fields of its own; parsing only creates it.
 */
package com.qualatra.vw.net.business.drivercha.handle.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NIHandleDriverChaResponseData extends NIJsonBaseResponseData
{
    
    public NIHandleDriverChaResponseData()
    {
        super();
    }
    
}
