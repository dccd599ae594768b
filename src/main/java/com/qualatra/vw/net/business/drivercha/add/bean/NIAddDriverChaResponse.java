/*
 * Typed reply for adding a challenge, exposing the inherited data as NIAddDriverChaResponseData.
 */
package com.qualatra.vw.net.business.drivercha.add.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**************************************************
 * Add响应参数类. <br/>
 * <p>
 * <br/>
 *************************************************/
public class NIAddDriverChaResponse extends NIJsonBaseResponse
{

    @Override
    public NIAddDriverChaResponseData getData()
    {
        // Any other stored data type makes this cast throw ClassCastException.
        return (NIAddDriverChaResponseData) super.getData();
    }

    public void setData(NIAddDriverChaResponseData data)
    {
        this.data = data;
    }

}
