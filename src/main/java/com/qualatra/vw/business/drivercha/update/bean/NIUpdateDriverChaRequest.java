/*
 * Typed request wrapper: getData casts the base data to NIUpdateDriverChaRequestData, and setData
 * accepts only that type.
 */
package com.qualatra.vw.business.drivercha.update.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIUpdateDriverChaRequest extends NIJsonBaseRequest
{

    @Override
    public NIUpdateDriverChaRequestData getData()
    {
        return (NIUpdateDriverChaRequestData) super.getData();
    }

    public void setData(NIUpdateDriverChaRequestData data)
    {
        super.setData(data);
    }

}
