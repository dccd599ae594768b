/*
 * Paging request payload, given to the SOAP serializer as five text properties. AccountId, Vin and
 * TcuId are read through inherited accessors, then startRecordNo and maxNoOfRecords are held here.
 * The index used in getPropertyInfo, getProperty and setProperty fixes both the element name and
 * its position, so the switches and getPropertyCount must be edited together.
 */
package com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIGetGeofenceRecordsRequestData extends NIFalBaseRequestData
{
    /**
     * Both paging values are strings passed through as-is. For example, startRecordNo "1" with
     * maxNoOfRecords "10" becomes two text elements with exactly those values, with no numeric
     * check here.
     */
    private String startRecordNo;
    private String maxNoOfRecords;
    @Override
    public void getPropertyInfo(int index, Map<?, ?> arg1, PropertyInfo info)
    {
        // Here the identifiers are spelled Vin and TcuId. An index without a case leaves info
        // untouched.
        switch (index)
        {
            case 0:
                setPropertyInfo(info, PropertyInfo.STRING_CLASS, "AccountId",
                        "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1");
                break;
            case 1:
                setPropertyInfo(info, PropertyInfo.STRING_CLASS, "Vin",
                        "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1");
                break;
            case 2:
                setPropertyInfo(info, PropertyInfo.STRING_CLASS, "TcuId",
                        "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1");
                break;
            case 3:
                setPropertyInfo(info, PropertyInfo.STRING_CLASS, "startRecordNo",
                        "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1");
                break;
            case 4:
                setPropertyInfo(info, PropertyInfo.STRING_CLASS, "maxNoOfRecords",
                        "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1");
                break;
        }
    }

    @Override
    public Object getProperty(int index)
    {
        // Indices 0 to 2 return whatever the inherited getters hold, so null is returned for any
        // of them not set on the base. Other indices yield null.
        switch (index)
        {
            case 0:
                return getAccountId();
            case 1:
                return getVin();
            case 2:
                return getTcuid();
            case 3:
                return startRecordNo;
            case 4:
                return maxNoOfRecords;
        }
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        return 5;
    }

    @Override
    public void setProperty(int index, Object value)
    {
        // A value of the wrong type throws ClassCastException. Indices 0 to 2 write through the
        // inherited setters.
        switch (index)
        {
            case 0:
                setAccountId((String) value);
                break;
            case 1:
                setVin((String) value);
                break;
            case 2:
                setTcuid((String) value);
                break;
            case 3:
                startRecordNo = (String) value;
                break;
            case 4:
                maxNoOfRecords = (String) value;
                break;
        }

    }

    public String getStartRecordNo()
    {
        return startRecordNo;
    }

    public void setStartRecordNo(String startRecordNo)
    {
        this.startRecordNo = startRecordNo;
    }

    public String getMaxNoOfRecords()
    {
        return maxNoOfRecords;
    }

    public void setMaxNoOfRecords(String maxNoOfRecords)
    {
        this.maxNoOfRecords = maxNoOfRecords;
    }
    
}
