/*
 * Holds the seven string fields of the common FAL request header and exposes them to ksoap2 as
 * indexed properties. getProperty, getPropertyInfo and setProperty map index 0 to SourceName
 * through 6 to ApplicationName in the same order, and getPropertyCount returns that count, so
 * ksoap2 walks indexes 0 to 6 to write or fill the header. NIFalBaseRequest creates one and sets
 * all seven values in its constructor.
 */
package com.qualatra.vw.business.base.bean;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

/**
 * fal Common header to all InternetService
 */
public class NIFalCommonRequestHeader extends NIFalBaseRequestHeader
{

    private String sourceName;

    private String targetName;

    private String transactionId;

    private String timestamp;

    private String organization;

    private String region;

    private String applicationName;

    @Override
    public Object getProperty(int index)
    {
        Object ret = null;
        // Indexes outside 0 to 6 return null.
        switch (index)
        {
        case 0:
            ret = sourceName;
            break;
        case 1:
            ret = targetName;
            break;
        case 2:
            ret = transactionId;
            break;
        case 3:
            ret = timestamp;
            break;
        case 4:
            ret = organization;
            break;
        case 5:
            ret = region;
            break;
        case 6:
            ret = applicationName;
            break;
        default:
            break;
        }
        return ret;
    }

    @Override
    public int getPropertyCount()
    {
        // Adding a field means raising this count and adding a case at the same index in each of
        // the three switch statements.
        return 7;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable table,
            PropertyInfo propertyInfo)
    {
        // For example index 2 yields name TransactionId, string type and the common header
        // namespace, matching transactionId returned by getProperty(2).
        switch (index)
        {
        case 0:
        {
            // Every element is a string in COMMON_HEADER_SOAP_NAMESPACE; only the name differs by
            // index, and it must match the field that getProperty returns for that index.
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.namespace=NIFALCommonInfo
                    .COMMON_HEADER_SOAP_NAMESPACE;
            propertyInfo.name = "SourceName";
        }
            break;
        case 1:
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.namespace=NIFALCommonInfo
                    .COMMON_HEADER_SOAP_NAMESPACE;
            propertyInfo.name = "TargetName";
        }
            break;
        case 2:
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.namespace=NIFALCommonInfo
                    .COMMON_HEADER_SOAP_NAMESPACE;
            propertyInfo.name = "TransactionId";
        }
            break;
        case 3:
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.namespace=NIFALCommonInfo
                    .COMMON_HEADER_SOAP_NAMESPACE;
            propertyInfo.name = "Timestamp";
        }
            break;
        case 4:
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.namespace=NIFALCommonInfo
                    .COMMON_HEADER_SOAP_NAMESPACE;
            propertyInfo.name = "Organization";
        }
            break;
        case 5:
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.namespace=NIFALCommonInfo
                    .COMMON_HEADER_SOAP_NAMESPACE;
            propertyInfo.name = "Region";
        }
            break;
        case 6:
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.namespace=NIFALCommonInfo
                    .COMMON_HEADER_SOAP_NAMESPACE;
            propertyInfo.name = "ApplicationName";
        }
            break;
        // An unknown index leaves propertyInfo unchanged.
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
        {
            // Each value is cast to String, so a non-string argument throws ClassCastException.
            sourceName = (String) arg1;
            break;
        }
        case 1:
        {
            targetName = (String) arg1;
            break;
        }
        case 2:
        {
            transactionId = (String) arg1;
            break;
        }
        case 3:
        {
            timestamp = (String) arg1;
            break;
        }
        case 4:
        {
            organization = (String) arg1;
            break;
        }
        case 5:
        {
            region = (String) arg1;
            break;
        }
        case 6:
        {
            applicationName = (String) arg1;
            break;
        }
        // Unknown indexes are ignored.
        default:
            break;
        }
    }

    public String getSourceName()
    {
        return sourceName;
    }

    public void setSourceName(String sourceName)
    {
        this.sourceName = sourceName;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public String getTransactionId()
    {
        return transactionId;
    }

    /**
     * NIFalBaseRequest sets this to a 30-character value built from a prefix, the UTC time and a
     * zero suffix.
     */
    public void setTransactionId(String transactionId)
    {
        this.transactionId = transactionId;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(String timestamp)
    {
        // NIFalBaseRequest sets this from getCurrDateTime with pattern yyyy-MM-dd HH:mm:ss.SSS.
        this.timestamp = timestamp;
    }

    public String getOrganization()
    {
        return organization;
    }

    public void setOrganization(String organization)
    {
        // NIFalBaseRequest fills organization, region and application name with fixed strings.
        this.organization = organization;
    }

    public String getRegion()
    {
        return region;
    }

    public void setRegion(String region)
    {
        this.region = region;
    }

    public String getApplicationName()
    {
        return applicationName;
    }

    public void setApplicationName(String applicationName)
    {
        this.applicationName = applicationName;
    }

}
