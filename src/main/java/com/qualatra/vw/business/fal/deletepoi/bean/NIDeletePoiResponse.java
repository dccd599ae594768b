/*
 * Response bean for deleting points of interest; adds nothing to its base.
 */
package com.qualatra.vw.business.fal.deletepoi.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;

public class NIDeletePoiResponse extends NIFalBaseResponse
{

    public NIDeletePoiResponse()
    {
        super();
    }

}
