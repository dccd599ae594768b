/*
 * Empty data bean for the delete-POI reply, relying entirely on its base class.
 */
package com.qualatra.vw.business.fal.deletepoi.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponseData;

public class NIDeletePoiResponseData extends NIFalBaseResponseData
{
    public NIDeletePoiResponseData()
    {
        super();
    }
}
