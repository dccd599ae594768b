/*
 * Base for JSON web-service requests: the constructor creates a common header, which takes a token
 * and a sequence number at that moment, and sets the URL to the base URL plus "/getjson";
 * subclasses supply data through setData.
 */
package com.qualatra.vw.business.base.bean;

import com.qualatra.vw.business.base.exception.NIBusinessConstant;

/**
 * JsonWebService 请求基类
 */
public abstract class NIJsonBaseRequest extends NIHttpRequest
{

    private NIJsonCommonRequestHeader header;

    private NIJsonBaseRequestData data;

    public NIJsonBaseRequest()
    {
        this.header = new NIJsonCommonRequestHeader();
         setUrl(NIBusinessConstant.getNavinofBeBaseUrl()+"/getjson");
    }

    public NIJsonCommonRequestHeader getHeader()
    {
        return header;
    }

    public void setHeader(NIJsonCommonRequestHeader header)
    {
        this.header = header;
    }

    public NIJsonBaseRequestData getData()
    {
        return data;
    }

    protected void setData(NIJsonBaseRequestData data)
    {
        this.data = data;
    }
}
