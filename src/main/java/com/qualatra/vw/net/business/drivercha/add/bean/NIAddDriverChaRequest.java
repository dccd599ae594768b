/*
 * Typed request for adding a challenge; getData narrows the inherited data to
 * NIAddDriverChaRequestData, and setData writes the inherited field.
 */
package com.qualatra.vw.net.business.drivercha.add.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**************************************************
 * Add请求参数类. <br/>
 * <p>
 * <br/>
 *************************************************/
public class NIAddDriverChaRequest extends NIJsonBaseRequest
{

    @Override
    public NIAddDriverChaRequestData getData()
    {
        // Throws ClassCastException if other data was stored.
        return (NIAddDriverChaRequestData) super.getData();
    }

    public void setData(NIAddDriverChaRequestData data)
    {
        this.data = data;
    }

}
