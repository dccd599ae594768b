/*
 * Carries a geofence command and its geofence data as a two-property object for the SOAP
 * serializer. Index 0 maps to the command and index 1 to the data, and that mapping is shared by
 * getProperty, setProperty and getPropertyInfo, so the three switches and getPropertyCount must
 * change together.
 */
package com.qualatra.vw.net.business.manage.geofence.deleteGeofence.bean;

import com.qualatra.vw.net.business.manage.geofence.creategeofence.been.NIGeofenceData;

import java.util.Hashtable;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

public class NIDelGeofenceConfig implements KvmSerializable
{
    /**
     * Index 0, written as the GeofenceCommand text element.
     */
    private String geofenceCommand;
    /**
     * Index 1; getPropertyInfo declares it as a complex element of type NIGeofenceData named
     * GeofenceData.
     */
    private NIGeofenceData geofenceData;

    @Override
    public Object getProperty(int index)
    {
        // Any index other than 0 or 1 falls through the switch and yields null.
        switch (index)
        {
            case 0:
                return geofenceCommand;
            case 1:
                return geofenceData;
        }
        return null;
    }

    /**
     * property count, here 2
     */
    @Override
    public int getPropertyCount()
    {
        // This count must equal the number of cases the switches handle. Raising it without adding
        // cases would give a null value and an untouched PropertyInfo for the new index.
        return 2;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
    {
        // Fills the caller-supplied info in place, with both elements in the same core geofence
        // namespace. An unknown index leaves info as it was passed in.
        switch (index)
        {
            case 0:
                // text(string)
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "GeofenceCommand";
                info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
                break;
            case 1:
                info.type = NIGeofenceData.class;
                info.name = "GeofenceData";
                info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
                break;
            default:
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value)
    {
        // Casts by index, so a value of the wrong type throws ClassCastException. Unknown indices
        // are ignored.
        switch (index)
        {
            case 0:
                geofenceCommand = (String) value;
                break;
            case 1:
                geofenceData = (NIGeofenceData) value;
                break;
        }

    }

    public String getGeofenceCommand()
    {
        return geofenceCommand;
    }

    public void setGeofenceCommand(String geofenceCommand)
    {
        this.geofenceCommand = geofenceCommand;
    }

    public NIGeofenceData getGeofenceData()
    {
        return geofenceData;
    }

    public void setGeofenceData(NIGeofenceData geofenceData)
    {
        this.geofenceData = geofenceData;
    }
}
