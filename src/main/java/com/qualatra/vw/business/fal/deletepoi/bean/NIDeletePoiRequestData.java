/*
 * Serializes delete-POI parameters through ksoap2's indexed property methods: the row ids come
 * first, one "rowId" element each, followed by AccountId, VIN, tcuid and UserId. getProperty,
 * getPropertyInfo and setProperty share this index layout and reach the fixed fields by
 * subtracting the list size. rowIdArrayList must be set before any of them runs, because each
 * calls size() on it.
 */
package com.qualatra.vw.business.fal.deletepoi.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequestData;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

public class NIDeletePoiRequestData extends NIFalBaseRequestData
{

    /**
     * The setter stores the caller's reference, so later changes to that list change what is sent.
     */
    private ArrayList<String>rowIdArrayList;
    private String accountId;
    private String vin;
    private String tcuid;
    private String userId;
    
    /**
     * Example: with two row ids, indexes 0 and 1 return them, 2 returns accountId, 3 vin, 4 tcuid,
     * 5 userId, and 6 or above returns null.
     */
    public Object getProperty(int index)
    {
        Object value = null;
        
        int rowIdArrayListSize = rowIdArrayList.size();
        if (index < rowIdArrayListSize)
        {
            value = rowIdArrayList.get(index);
        }
        else
        {
            switch (index - rowIdArrayListSize)
            {
                case 0:
                    value = accountId;
                    break;
                case 1:
                    value = vin;
                    break;
                case 2:
                    value = tcuid;
                    break;
                case 3:
                    value = userId;
                    break;
                default:
                    break;
            }
        }

        return value;
    }

    /**
     * Four fixed fields follow the row ids, so an empty list still yields 4 properties and two ids
     * yield 6.
     */
    public int getPropertyCount()
    {
        return (rowIdArrayList.size() + 4);
    }

    /**
     * Every element is declared as a string in the same element namespace, and only the name
     * varies by index; an index past UserId leaves propertyInfo untouched.
     */
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo)
    {
        int rowIdArrayListSize = rowIdArrayList.size();
        if (index < rowIdArrayListSize)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "rowId";
            propertyInfo.namespace = NIFALCommonInfo.DELETE_POI_DATA_ELEMENT_SOAP_NAMESPACE;
        }
        else
        {
            switch (index - rowIdArrayListSize)
            {
                case 0:
                    propertyInfo.type = PropertyInfo.STRING_CLASS;
                    propertyInfo.name = "AccountId";
                    propertyInfo.namespace = NIFALCommonInfo.DELETE_POI_DATA_ELEMENT_SOAP_NAMESPACE;
                    break;
                case 1:
                    propertyInfo.type = PropertyInfo.STRING_CLASS;
                    propertyInfo.name = "VIN";
                    propertyInfo.namespace = NIFALCommonInfo.DELETE_POI_DATA_ELEMENT_SOAP_NAMESPACE;
                    break;
                case 2:
                    propertyInfo.type = PropertyInfo.STRING_CLASS;
                    propertyInfo.name = "tcuid";
                    propertyInfo.namespace = NIFALCommonInfo.DELETE_POI_DATA_ELEMENT_SOAP_NAMESPACE;
                    break;
                case 3:
                    propertyInfo.type = PropertyInfo.STRING_CLASS;
                    propertyInfo.name = "UserId";
                    propertyInfo.namespace = NIFALCommonInfo.DELETE_POI_DATA_ELEMENT_SOAP_NAMESPACE;
                    break;
                
               
                default:
                    break;
            }
        }    
    }

    public void setProperty(int index, Object value)
    {
        int rowIdArrayListSize = rowIdArrayList.size();
        // A row-id index overwrites the list entry at that position; the cast throws
        // ClassCastException for a non-String value.
        if (index < rowIdArrayListSize)
        {
            for (int i = 0; i < rowIdArrayListSize; i++)
            {
                rowIdArrayList.set(index, (String) value);
            }
        }
        else
        {
            // Uses the same offset as getProperty, so with two row ids index 2 sets accountId and
            // index 5 sets userId; larger indexes are ignored.
            switch (index - rowIdArrayListSize)
            {
                case 0:
                    accountId = (String) value;
                    break;
                case 1:
                    vin = (String) value;
                    break;
                case 2:
                    tcuid = (String) value;
                    break;
                case 3:
                    userId = (String) value;
                    break;
                
                default:
                    break;
            }
        }
    }

    public ArrayList<String> getRowIdArrayList()
    {
        return rowIdArrayList;
    }

    public void setRowIdArrayList(ArrayList<String> rowIdArrayList)
    {
        this.rowIdArrayList = rowIdArrayList;
    }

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
