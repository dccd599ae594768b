/*
 * Holds one value, dvcId, the challenge identifier of an add reply, with a plain getter and
 * setter.
 */
package com.qualatra.vw.net.business.drivercha.add.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

/**************************************************
 * Add响应data子段参数类. <br/>
 * <p>
 * <br/>
 *************************************************/
public class NIAddDriverChaResponseData extends NIJsonBaseResponseData
{
    /** 挑战对象唯一标识 */
    private String dvcId;

    /**
     * Null until setDvcId is called.
     */
    public String getDvcId()
    {
        return dvcId;
    }

    public void setDvcId(String dvcId)
    {
        this.dvcId = dvcId;
    }

}
