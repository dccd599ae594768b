/*
 * Serializes the four POI records query fields for ksoap2. getPropertyCount, getProperty,
 * getPropertyInfo and setProperty all share one index map: 0 accountId, 1 vin, 2 tcuid, 3 userId.
 * ksoap2 walks that map by index when writing or reading the element. Each field goes out as a
 * string element in the POI records element namespace.
 */
package com.qualatra.vw.business.fal.poirecords.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequestData;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

public class NIPoiRecordsRequestData extends NIFalBaseRequestData
{

    private String accountId;

    private String vin;

    private String tcuid;

    private String userId;

    @Override
    public Object getProperty(int index)
    {
    	Object poiRecordsProperty;
        // Indexes outside 0 to 3 yield null rather than throwing.
        switch (index)
        {
            case 0:
            	poiRecordsProperty = accountId;
                break;
            case 1:
            	poiRecordsProperty = vin;
                break;
            case 2:
            	poiRecordsProperty = tcuid;
                break;
            case 3:
            	poiRecordsProperty = userId;
                break;
            default:
            	poiRecordsProperty = null;
                break;
        }
        
        return poiRecordsProperty;
    }

    @Override
    public int getPropertyCount()
    {
        // Must equal the number of cases in the three switches; raising it without adding cases
        // leaves the extra indexes unnamed and null.
        return 4;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
    {
        // Sets the wire element name per index, so index 1 becomes VIN and index 2 becomes
        // lowercase tcuid, which differ from the field names. Out-of-range indexes leave info
        // untouched, and the Hashtable is never read.
        switch (index)
        {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "AccountId";
                info.namespace = NIFALCommonInfo.POI_RECORDS_DATA_ELEMENT_SOAP_NAMESPACE;
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "VIN";
                info.namespace = NIFALCommonInfo.POI_RECORDS_DATA_ELEMENT_SOAP_NAMESPACE;
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "tcuid";
                info.namespace = NIFALCommonInfo.POI_RECORDS_DATA_ELEMENT_SOAP_NAMESPACE;
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "UserId";
                info.namespace = NIFALCommonInfo.POI_RECORDS_DATA_ELEMENT_SOAP_NAMESPACE;
                break;

            default:
                break;
        }

    }

    @Override
    public void setProperty(int index, Object value)
    {
        // Each value is cast to String, so a non-string value throws ClassCastException; unknown
        // indexes are ignored.
        switch (index)
        {
            case 0:
                accountId = (String)value;
                break;
            case 1:
                vin = (String)value;
                break;
            case 2:
                tcuid = (String)value;
                break;
            case 3:
                userId = (String)value;
                break;

            default:
                break;
        }
    }

    /**
     * These typed accessors read and write the same fields that the index methods use.
     */
    public String getAccountId()
    {
        return accountId;
    }

    public void setAccountId(String accountId)
    {
        this.accountId = accountId;
    }

    public String getVin()
    {
        return vin;
    }

    public void setVin(String vin)
    {
        this.vin = vin;
    }

    public String getTcuid()
    {
        return tcuid;
    }

    public void setTcuid(String tcuid)
    {
        this.tcuid = tcuid;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

}
