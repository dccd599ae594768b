/*
 * Typed response wrapper: getData casts the base data to NIUpdateDriverChaResponseData, and
 * setData accepts only that type.
 */
package com.qualatra.vw.business.drivercha.update.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIUpdateDriverChaResponse extends NIJsonBaseResponse
{

    @Override
    public NIUpdateDriverChaResponseData getData()
    {
        return (NIUpdateDriverChaResponseData) super.getData();
    }

    public void setData(NIUpdateDriverChaResponseData data)
    {
        super.setData(data);
    }

}
