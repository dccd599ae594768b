/*
 * Base for JSON web-service responses, holding a common header and a data part set by subclasses,
 * plus the extra map inherited from NIBaseResponse.
 */
package com.qualatra.vw.business.base.bean;

/**
 * JsonWebService 返回基类
 */
public abstract class NIJsonBaseResponse extends NIBaseResponse
{

    private NIJsonCommonResponseHeader header;

    private NIJsonBaseResponseData data;

    public NIJsonCommonResponseHeader getHeader()
    {
        return header;
    }

    public void setHeader(NIJsonCommonResponseHeader header)
    {
        this.header = header;
    }

    public NIJsonBaseResponseData getData()
    {
        return data;
    }

    protected void setData(NIJsonBaseResponseData data)
    {
        this.data = data;
    }
}
