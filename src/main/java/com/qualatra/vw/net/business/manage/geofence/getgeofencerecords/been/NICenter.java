/*
 * Holds one point as latitude and longitude strings and exposes them to the SOAP serializer as two
 * text properties: index 0 for latitude and index 1 for longitude. This mapping is kept in step
 * across getProperty, setProperty, getPropertyInfo and getPropertyCount.
 */
package com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been;

import java.util.Hashtable;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

public class NICenter implements KvmSerializable
{
    /**
     * Stored as text, so no numeric parsing or range check happens here; a value such as "40.5" is
     * returned exactly as stored.
     */
    private String latitude;
    private String longitude;

    @Override
    public Object getProperty(int index)
    {
        // Any index other than 0 or 1 returns null.
        switch (index)
        {
            case 0:
                return latitude;
            case 1:
                return longitude;
        }
        return null;
    }

    /**
     * property count, here 2
     */
    @Override
    public int getPropertyCount()
    {
        return 2;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
    {
        // The element names are lowercase latitude and longitude, in the core geofence namespace.
        // Other indices leave info untouched.
        switch (index)
        {
            case 0:
                // text(string)
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "latitude";
                info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
                break;
            case 1:
                // text(string)
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "longitude";
                info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
                break;
            default:
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value)
    {
        // Non-String values throw ClassCastException, and unknown indices are ignored.
        switch (index)
        {
            case 0:
                latitude = (String) value;
                break;
            case 1:
                longitude = (String) value;
                break;
        }

    }
    public String getLatitude()
    {
        return latitude;
    }
    public void setLatitude(String latitude)
    {
        this.latitude = latitude;
    }
    public String getLongitude()
    {
        return longitude;
    }
    public void setLongitude(String longitude)
    {
        this.longitude = longitude;
    }
}
