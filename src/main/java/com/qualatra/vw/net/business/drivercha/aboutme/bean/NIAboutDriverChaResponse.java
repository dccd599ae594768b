/*
 * Typed reply for the about-me list; parseBody fills it through setData and callers read it back
 * with getData.
 */
package com.qualatra.vw.net.business.drivercha.aboutme.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

/**************************************************
 * 驾驶挑战关于我的列表响应参数类. <br/>
 * <p>
 * <br/>
 *************************************************/
public class NIAboutDriverChaResponse extends NIJsonBaseResponse
{

    @Override
    public NIAboutDriverChaResponseData getData()
    {
        // Cast of the inherited data; any other stored type throws ClassCastException.
        return (NIAboutDriverChaResponseData) super.getData();
    }

    public void setData(NIAboutDriverChaResponseData data)
    {
        this.data = data;
    }

}
