/*
 * Abstract SOAP data part that keeps its own namespace and element name, which NIFalBaseRequest
 * reads when describing its index-1 property to ksoap2.
 */
package com.qualatra.vw.business.base.bean;

import org.ksoap2.serialization.KvmSerializable;

/**
 * fal请求data基类
 */
public abstract class NIFalBaseRequestData implements KvmSerializable
{
    private String soapNamespace;

    private String soapName;

    public String getSoapNamespace()
    {
        return soapNamespace;
    }

    public void setSoapNamespace(String soapNamespace)
    {
        this.soapNamespace = soapNamespace;
    }

    public String getSoapName()
    {
        return soapName;
    }

    public void setSoapName(String soapName)
    {
        this.soapName = soapName;
    }

}
