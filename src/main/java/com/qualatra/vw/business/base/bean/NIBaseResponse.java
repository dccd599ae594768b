/*
 * Abstract response base carrying a map of extra values by key; getExtraData throws
 * NullPointerException until setExtraMap has supplied a map.
 */
package com.qualatra.vw.business.base.bean;

import java.util.Map;

/**
 * app返回业务基类
 */
public abstract class NIBaseResponse
{

    private Map<String, Object> extraData;

    public Object getExtraData(String key)
    {

        return extraData.get(key);
    }

    public Map<String, Object> getExtraMap()
    {
        return extraData;
    }

    public void setExtraMap(Map<String, Object> extraData)
    {
        this.extraData = extraData;
    }

}
