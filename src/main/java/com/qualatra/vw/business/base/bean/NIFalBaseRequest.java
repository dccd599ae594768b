/*
 * Base for SOAP requests that ksoap2 serializes as two child elements, the common header at index
 * 0 and the subclass data at index 1. The constructor fills the header with source, target, a
 * transaction id, a timestamp and fixed organization, region and application values; subclasses
 * then supply data through setData and set the path, SOAP names and timeout. getProperty,
 * getPropertyInfo and setProperty share one index order, and getPropertyCount must match it.
 */
package com.qualatra.vw.business.base.bean;

import com.qualatra.vw.core.util.NITimeUtils;

import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * fal请求基类
 */
public abstract class NIFalBaseRequest extends NIBaseRequest
        implements
        KvmSerializable
{
    private NIFalCommonRequestHeader header;

    private NIFalBaseRequestData data;

    private String requestURL;

    private String soapNameSpace;

    private String soapName;

    private String propertyInfoNameSpace;

    private String propertyInfoName;

    /**
     * Stays 0 unless setTimeout is called.
     */
    private int timeout;

    public NIFalBaseRequest()
    {
        this.header = new NIFalCommonRequestHeader();
        this.header.setSourceName(NIFALCommonInfo.SOURCE_NAME);
        this.header.setTargetName(NIFALCommonInfo.TARGET_NAME);

        // The transaction id is this 10-character prefix, the UTC time as 17 digits from
        // yyyyMMddHHmmssSSS, and three zeros, 30 characters in all.
        String prefix = "OEM00China";
        String utcNow = NITimeUtils.getCurrUTCDateTime("yyyyMMddHHmmssSSS");
        String postfix = "000";
        String transactionId = prefix + utcNow + postfix;
        header.setTransactionId(transactionId);
        // Unlike the id, the timestamp comes from getCurrDateTime with Locale.CHINA and a pattern
        // with separators.
        header.setTimestamp(NITimeUtils.getCurrDateTime("yyyy-MM-dd HH:mm:ss.SSS",
                Locale.CHINA));
        header.setOrganization("VW");
        header.setRegion("China");
        header.setApplicationName("Android");
    }

    @Override
    public Object getProperty(int index)
    {
        Object ret = null;
        switch (index)
        {
        case 0:
            ret = getHeader();
            break;
        case 1:
            ret = getData();
            break;
        default:
            break;
        }
        return ret;
    }

    @Override
    public int getPropertyCount()
    {
        // Must equal the number of indexes handled in getProperty, getPropertyInfo and
        // setProperty.
        return 2;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable table,
            PropertyInfo propertyInfo)
    {
        switch (index)
        {
        case 0:
            propertyInfo.namespace = getHeader().getSoapNamespace();
            propertyInfo.name = getHeader().getSoapName();
            propertyInfo.type = getHeader().getClass();
            break;
        case 1:
            // The subclass must have called setData before serialization; a null data object
            // throws NullPointerException here.
            propertyInfo.namespace = getData().getSoapNamespace();
            propertyInfo.name = getData().getSoapName();
            propertyInfo.type = getData().getClass();
            break;
        default:
            break;
        }

    }

    @Override
    public void setProperty(int index, Object arg1)
    {
        switch (index)
        {
        case 0:
            // An argument of the wrong type throws ClassCastException.
            setHeader((NIFalCommonRequestHeader) arg1);
            break;
        case 1:
            setData((NIFalBaseRequestData) arg1);
            break;
        default:
            break;
        }

    }

    public String getRequestURL()
    {
        return requestURL;
    }

    public void setRequestURL(String requestPath)
    {
        // The argument is a path appended to the FAL base URL, so "/x" becomes the base URL
        // followed by "/x", and passing a full URL would repeat the base.
        this.requestURL = NIFALCommonInfo.getFalBaseUrl() + requestPath;
    }

    public int getTimeout()
    {
        return timeout;
    }

    public void setTimeout(int timeout)
    {
        this.timeout = timeout;
    }

    public String getSoapNameSpace()
    {
        return soapNameSpace;
    }

    public void setSoapNameSpace(String soapNameSpace)
    {
        this.soapNameSpace = soapNameSpace;
    }

    public String getSoapName()
    {
        return soapName;
    }

    public void setSoapName(String soapName)
    {
        this.soapName = soapName;
    }

    public String getPropertyInfoNameSpace()
    {
        return propertyInfoNameSpace;
    }

    public void setPropertyInfoNameSpace(String propertyInfoNameSpace)
    {
        this.propertyInfoNameSpace = propertyInfoNameSpace;
    }

    public String getPropertyInfoName()
    {
        return propertyInfoName;
    }

    public void setPropertyInfoName(String propertyInfoName)
    {
        this.propertyInfoName = propertyInfoName;
    }

    public NIFalCommonRequestHeader getHeader()
    {
        return header;
    }

    public void setHeader(NIFalCommonRequestHeader header)
    {
        this.header = header;
    }

    protected NIFalBaseRequestData getData()
    {
        return data;
    }

    protected void setData(NIFalBaseRequestData data)
    {
        this.data = data;
    }

}
