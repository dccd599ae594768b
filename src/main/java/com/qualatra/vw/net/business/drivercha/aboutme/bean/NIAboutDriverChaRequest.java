/*
 * Narrows the shared JSON request to the about-me list, typing its data as
 * NIAboutDriverChaRequestData for the handler's build step.
 */
package com.qualatra.vw.net.business.drivercha.aboutme.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**************************************************
 * 驾驶挑战关于我的列表请求参数类. <br/>
 * <p>
 * <br/>
 *************************************************/
public class NIAboutDriverChaRequest extends NIJsonBaseRequest
{

    @Override
    public NIAboutDriverChaRequestData getData()
    {
        // Fails with ClassCastException if other data was stored.
        return (NIAboutDriverChaRequestData) super.getData();
    }

    public void setData(NIAboutDriverChaRequestData data)
    {
        this.data = data;
    }

}
