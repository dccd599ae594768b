/*
 * Request wrapper for creating an MMF; its data slot holds NICreateMMFRequestData, which getData
 * casts back, so any other data type fails there.
 */
package com.qualatra.vw.net.business.mmf.createmmf.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

/**
 * 创建MMF
 *
 */
public class NICreateMMFRequest extends NIJsonBaseRequest
{

    @Override
    public NICreateMMFRequestData getData()
    {
        return (NICreateMMFRequestData) super.getData();
    }
    
    public void setData(NICreateMMFRequestData data)
    {
        super.data = data;
    }
}
